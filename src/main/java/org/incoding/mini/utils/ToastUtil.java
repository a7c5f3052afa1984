/*
 * Shows short toasts through the application context that CommontUtil holds.
 */
package org.incoding.mini.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nostra13.universalimageloader.commont.CommontUtil;

public class ToastUtil {

    /** Safe from any thread: shows on the main looper with the application context. */
    public static void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CommontUtil.getGlobeContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        // Off the main thread the toast is posted and appears after this method returns; text is
        // final so the runnable can capture it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommontUtil.getGlobeContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
