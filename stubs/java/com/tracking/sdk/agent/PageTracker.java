// Stand-in for the page-tracking SDK (both com.tracking.sdk.agent and com.statistics.page.tracker): records nothing.
package com.tracking.sdk.agent;

import android.app.Activity;

public class PageTracker {

    private static final PageTracker instance = new PageTracker();

    public static PageTracker getInstance() {
        return instance;
    }

    public void onPageResume(Activity activity) {
    }

    public void onPagePause(Activity activity) {
    }

    public void onPageStart(String page) {
    }

    public void onPageEnd(String page) {
    }
}
