/*
 * Sets up process-wide state when the app starts. It records the application context for the
 * helpers, opens the "zz_application" preference file, creates the database helper and initializes
 * the shared image loader. Static getters then hand these out, and they return null until onCreate
 * has run.
 */
package com.mini.app.commont;

import android.app.Application;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.incoding.mini.utils.PreferenceUtils;

public class Zz_Application extends Application {

    /**
     * A callback that ignores success, error and progress, for callers that must pass one.
     */
    public static EMCallBack mHuanxinCallBack = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    private static PreferenceUtils preferencesUtils;

    private static Zz_Database database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the next line, because the PreferenceUtils constructor reads this
        // global context.
        CommontUtil.setGlobeContext(this);
        preferencesUtils = new PreferenceUtils("zz_application");
        database = new Zz_Database(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /** The push device token; none before push registration. */
    public static String getUmengToken() {
        return "";
    }

    public static PreferenceUtils getPreferencesUtils() {
        return preferencesUtils;
    }

    public static Zz_Database getDatabase() {
        return database;
    }

    public static void logout(EMCallBack callBack) {
        EMChatManager.getInstance().logout(callBack);
    }
}
