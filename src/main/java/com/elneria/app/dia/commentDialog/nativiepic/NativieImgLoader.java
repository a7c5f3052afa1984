/*
 * Decodes local image files into bitmaps scaled down close to a requested size, on a shared pool
 * of two daemon threads, and caches them by path. On a cache hit loadNativeImage returns the
 * bitmap at once. On a miss it returns null and later calls the callback on the main thread with
 * the bitmap, which may be null, and the path, so callers must handle both routes. The cache is
 * bounded by an eighth of the maximum heap, counted in bitmap bytes.
 */
package com.elneria.app.dia.commentDialog.nativiepic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NativieImgLoader {

    /**
     * Used for any side that is zero or negative, as with a view that has not been measured yet.
     */
    private static final int DEFAULT_SIZE = 200;
    private static NativieImgLoader mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Two worker threads limit concurrent decodes, and daemon threads do not keep the process
     * alive.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "NativieImgLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final LruCache<String, Bitmap> mCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static synchronized NativieImgLoader getInstance() {
        if (mInstance == null) {
            mInstance = new NativieImgLoader();
        }
        return mInstance;
    }

    public Bitmap loadNativeImage(final String path, Point size, final NativeImageCallBack callBack) {
        // The cache key is the path alone, so a bitmap decoded for one size is returned for any
        // later size.
        Bitmap bitmap = mCache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        // A Point(0, 0) becomes a 200 by 200 target.
        final int width = size.x > 0 ? size.x : DEFAULT_SIZE;
        final int height = size.y > 0 ? size.y : DEFAULT_SIZE;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = decode(path, width, height);
                // Failed decodes are not cached, so a later call tries again.
                if (decoded != null) {
                    mCache.put(path, decoded);
                }
                // The callback is posted even when decoding failed, so the caller always hears
                // back.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onImageLoader(decoded, path);
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample doubles while halving again still meets the target on both sides. For 1600 by
        // 1200 toward 200 by 200: 2 gives 800 by 600, 4 gives 400 by 300, and 8 would give a
        // height of 150, so it stops at 4. An unreadable file leaves -1 sizes, so the loop never
        // runs and the second decode returns null.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }
}
