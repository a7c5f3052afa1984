/*
 * Keeps one camera controller per Activity instance. startCamera picks a new JPEG path in the
 * app's external pictures folder, or a cache subfolder when that folder is unavailable, remembers
 * it, and launches the capture intent with that file as output. The activity's results must be
 * passed to onActivityResult, which reports the remembered path to the listener only on a
 * successful camera result. The listener must be set before the result comes back, or the photo is
 * not reported.
 */
package com.elneria.app.dia.commentDialog.nativiepic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class NativeCameraController {

    public static final int REQUEST_CAMERA = 101;
    /**
     * Keyed by activity instance, so each activity gets its own controller and its own pending
     * path.
     */
    private static final Map<Activity, NativeCameraController> mControllers = new WeakHashMap<Activity, NativeCameraController>();

    private final Activity mActivity;
    private OnCameraDataGetterListener mListener;
    private String mPath;

    private NativeCameraController(Activity activity) {
        mActivity = activity;
    }

    public static synchronized NativeCameraController getController(Activity activity) {
        NativeCameraController controller = mControllers.get(activity);
        if (controller == null) {
            controller = new NativeCameraController(activity);
            mControllers.put(activity, controller);
        }
        return controller;
    }

    public void setOnCameraDataGetterListener(OnCameraDataGetterListener listener) {
        mListener = listener;
    }

    public void startCamera() {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(mActivity.getCacheDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // The millisecond timestamp gives each shot its own name, in the form camera_<millis>.jpg.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // The path is kept because the camera writes to the file and the result intent is not read
        // for image data.
        mPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture, an unset path or a missing listener all report nothing.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && mPath != null && mListener != null) {
            mListener.onGetPhone(mPath);
        }
    }

    public interface OnCameraDataGetterListener {
        /**
         * Receives the absolute path of the file the camera was told to write.
         */
        void onGetPhone(String path);
    }
}
