/*
 * Builds the intent for Zz_NomalActivity with a type, news id, name and pid, starts it, then lets
 * IntentUtils handle the sub-activity start. The named helpers fix the type: 8 for login, 4 for a
 * topic, 2 for a circle and 17 for circle selection.
 */
package com.elneria.app.dia;

import android.app.Activity;
import android.content.Intent;

import com.elneria.app.Zz_NomalActivity;

import org.incoding.mini.utils.IntentUtils;

/**
 * Opens Zz_NomalActivity screens by sub-activity type.
 */
public class MActivityUtils {

    public static void startLoginActivity(Activity activity) {
        start(activity, 8, null, null);
    }

    public static void startTidActivity(Activity activity, String tid, String fname) {
        start(activity, 4, tid, fname);
    }

    public static void startCircleActivity(Activity activity, String fid, String fname) {
        start(activity, 2, fid, fname);
    }

    public static void startSelectCircleActivity(Activity activity) {
        start(activity, 17, null, null);
    }

    public static void start(Activity activity, int type, String newsId, String name) {
        // Shorter form that passes a null pid.
        start(activity, type, newsId, name, null);
    }

    /** pid: the comment that a comment screen (types 5 and 6) shows. */
    public static void start(Activity activity, int type, String newsId, String name, String pid) {
        Intent intent = new Intent(activity, Zz_NomalActivity.class);
        // Put under the plain key pid, unlike the other extras, which go through IntentUtils.
        intent.putExtra("pid", pid);
        IntentUtils.setSubActivityType(intent, type);
        IntentUtils.setNewsId(intent, newsId);
        IntentUtils.setQuanziName(intent, name);
        activity.startActivity(intent);
        IntentUtils.startSubActivity(activity);
    }
}
