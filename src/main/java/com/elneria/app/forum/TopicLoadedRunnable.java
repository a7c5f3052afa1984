/*
 * Pushes the loaded thread into the host activity: first the forum name, then the whole thread. It
 * reads the fragment's threadInfo when it runs, not when it was posted.
 */
package com.elneria.app.forum;

import com.elneria.app.Zz_NomalActivity;

class TopicLoadedRunnable implements Runnable {
	final TopicLoadCallback loadCallback;
	private final Zz_NomalActivity activity;

	TopicLoadedRunnable(TopicLoadCallback callback, Zz_NomalActivity activity) {
		loadCallback = callback;
		this.activity = activity;
	}

	public void run() {
		activity.showForumName(loadCallback.huatiFragment.threadInfo.getFname());
		activity.bindThread(loadCallback.huatiFragment.threadInfo);
	}
}
