/*
 * Setter and getter pairs for three Intent extras (the sub-screen type, a news id and a quanzi
 * name), plus the enter and exit animations of sub-screens.
 */
package org.incoding.mini.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Extras of the Zz_NomalActivity sub-activity screens, and their transitions.
 */
public class IntentUtils {

    private static final String SUB_ACTIVITY_TYPE = "sub_activity_type";
    private static final String NEWS_ID = "news_id";
    private static final String QUANZI_NAME = "quanzi_name";

    public static void setSubActivityType(Intent intent, int type) {
        intent.putExtra(SUB_ACTIVITY_TYPE, type);
    }

    public static int getSubActivityType(Intent intent) {
        // Gives 0 when the extra is absent, while the string getters below give null.
        return intent.getIntExtra(SUB_ACTIVITY_TYPE, 0);
    }

    public static void setNewsId(Intent intent, String newsId) {
        intent.putExtra(NEWS_ID, newsId);
    }

    public static String getNewsId(Intent intent) {
        return intent.getStringExtra(NEWS_ID);
    }

    public static void setQuanziName(Intent intent, String name) {
        intent.putExtra(QUANZI_NAME, name);
    }

    public static String getQuanziName(Intent intent) {
        return intent.getStringExtra(QUANZI_NAME);
    }

    public static void startSubActivity(Activity activity) {
        // Takes effect only when called right after startActivity or finish, as
        // overridePendingTransition requires.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void endSubActivity(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
