/*
 * Drives adding photos. A click on the slot after the last photo, or a call to addPhoto, checks
 * the ten-photo cap and then shows a two-item chooser. Item 1 starts the camera through
 * NativeCameraController, and the other item opens the system content picker with multi-select.
 * The host activity must pass its results to the static onActivityResult. For album results, that
 * method builds the merged list of file paths and publishes it through NotifyObserver under
 * PhotoElement.PHOLOACTION, where PhotoElementObserver hands it to setPathsData. Picked content
 * URIs are copied into the cache directory so that every entry is a plain file path.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.chat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoElementGalleryClickListener implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

    /**
     * This code differs from NativeCameraController.REQUEST_CAMERA (101), so both can share one
     * activity-result path.
     */
    static final int REQUEST_ALBUM = 102;

    final PhotoElement element;

    PhotoElementGalleryClickListener(PhotoElement element) {
        this.element = element;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the slot just past the last photo reacts here; clicks on existing photos are
        // ignored.
        if (position == element.mAdapter.getPhotos().size()) {
            addPhoto();
        }
    }

    void addPhoto() {
        // The cap of 10 matches the limit at which albumPaths stops adding picks.
        if (element.mAdapter.getPhotos().size() == 10) {
            Toast.makeText(element.mContext, element.mContext.getResources().getString(R.string.photo_select_more_),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // This object is also the chooser's click handler, so the choice arrives in onClick below.
        new AlertDialog.Builder(element.mContext).setItems(new String[]{"相册", "拍照"}, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The element's context must be an Activity, because results are started from it.
        Activity activity = (Activity) element.mContext;
        if (which == 1) {
            NativeCameraController.getController(activity).startCamera();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With multi-select the picker may return several images in ClipData, which albumPaths
        // reads before falling back to getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** The host activity's results: a camera photo goes to the camera controller, album picks to PhotoElement.PHOLOACTION. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The camera controller checks its own request code, so forwarding every result is
        // harmless for album results.
        NativeCameraController.getController(activity).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null) {
            // Observers receive the full merged list, not only the new picks.
            NotifyObserver.getInstance().notifyObserver(PhotoElement.PHOLOACTION, albumPaths(activity, data));
        }
    }

    private static List<String> albumPaths(Context context, Intent data) {
        // The list starts from the current selection. With 8 selected and 4 new picks, only the
        // first 2 new, distinct paths are added, giving 10.
        List<String> paths = new ArrayList<String>(PhotoElement.current_select_paths);
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // The cap is checked before converting, so URIs past the limit are never copied.
            if (paths.size() == 10) {
                break;
            }
            String path = toFilePath(context, uri);
            // A failed copy returns null and is skipped, and a path already in the list is not
            // added twice.
            if (path != null && !paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toFilePath(Context context, Uri uri) {
        // A file URI already names a path on disk, so it is used without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cache file name comes from the hash of the URI string, so picking the same URI again
        // reuses the same name, and the contains check then removes the duplicate.
        File file = new File(context.getCacheDir(), "album_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
