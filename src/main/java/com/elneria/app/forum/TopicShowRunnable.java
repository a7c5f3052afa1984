/*
 * Hands the topic held by the parent listener's page to the activity's showTopic; page.topic is
 * read when the runnable runs, not when it is posted.
 */
package com.elneria.app.forum;

import com.elneria.app.Zz_NomalActivity;

class TopicShowRunnable implements Runnable {
    final TopicLoadListener parent;
    private final Zz_NomalActivity activity;

    TopicShowRunnable(TopicLoadListener parent, Zz_NomalActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showTopic(parent.page.topic);
    }
}
