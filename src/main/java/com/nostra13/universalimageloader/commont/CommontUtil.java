package com.nostra13.universalimageloader.commont;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's own helper (not part of Universal Image Loader): the application context and the network check.
 */
public class CommontUtil {

    private static Context globeContext;

    public static void setGlobeContext(Context context) {
        globeContext = context.getApplicationContext();
    }

    public static Context getGlobeContext() {
        return globeContext;
    }

    public static boolean isNeworkEnable() {
        ConnectivityManager cm = (ConnectivityManager) globeContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
