/*
 * compress calls onStart on the caller's thread, copies the path list, then starts one new thread
 * for the call that handles the images one after another. Each image is written to the cache
 * directory as send_<stamp>_<index>.jpg. onCompletion is posted to the main thread with the copies
 * that succeeded, in source order. A failed image is dropped without notice, so the result can be
 * shorter than the input.
 */
package com.elneria.app.dia.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scales the picked images down to at most MAX_SIZE pixels a side and saves them as JPEG copies, off the UI thread.
 */
public class ZzImgCopressController {

    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ZzImgCopressController(Context context) {
        // The application context is kept, so the controller does not hold an activity.
        mContext = context.getApplicationContext();
    }

    public void compress(List<String> paths, final OnCompressListener listener) {
        listener.onStart();
        // A snapshot of the list, so later changes by the caller do not affect the worker thread.
        final List<String> sources = new ArrayList<String>(paths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> copies = new ArrayList<String>();
                // One stamp per call plus the index keeps names unique within a call.
                long stamp = System.currentTimeMillis();
                for (int i = 0; i < sources.size(); i++) {
                    String copy = compress(sources.get(i), new File(mContext.getCacheDir(), "send_" + stamp + "_" + i + ".jpg"));
                    if (copy != null) {
                        copies.add(copy);
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompletion(copies);
                    }
                });
            }
        }, "ZzImgCopress").start();
    }

    private static String compress(String path, File target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longest side fits. For 4000 by 3000 it goes 1, 2, 4,
        // giving about 1000 by 750. Because steps are powers of two, a 1300-pixel side drops to
        // 650. An unreadable file leaves -1 sizes, and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            // JPEG at quality 80; the boolean returned by compress is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // Recycling in finally frees the pixels on both the success and failure paths, after
            // the return value has been chosen.
            bitmap.recycle();
        }
    }

    public interface OnCompressListener {
        void onStart();

        void onCompletion(List<String> obj);
    }
}
