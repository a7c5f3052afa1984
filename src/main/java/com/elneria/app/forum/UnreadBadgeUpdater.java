/*
 * Updates the user page's unread-message count text and badge visibility from the chat SDK's
 * unread total, reaching the views through the listener's userInfo.
 */
package com.elneria.app.forum;

import android.view.View;

import com.easemob.chat.EMChatManager;

/**
 * Zero unread gives empty text and hides the badge; any positive count shows both.
 */
class UnreadBadgeUpdater implements Runnable {
	final Zz_UserInfo.UnreadBadgeListener badgeListener;

	UnreadBadgeUpdater(Zz_UserInfo.UnreadBadgeListener listener) {
		badgeListener = listener;
	}

	public void run() {
		if (EMChatManager.getInstance().getUnreadMsgsCount() != 0) {
			badgeListener.userInfo.unreadCountView.setText(String.valueOf(EMChatManager.getInstance().getUnreadMsgsCount()));
		} else {
			badgeListener.userInfo.unreadCountView.setText("");
		}
		// The text test uses != 0 but the visibility test uses > 0. A negative count would
		// therefore set its number as text while keeping the badge hidden.
		if (EMChatManager.getInstance().getUnreadMsgsCount() > 0)
			badgeListener.userInfo.unreadBadgeView.setVisibility(View.VISIBLE);
		else
			badgeListener.userInfo.unreadBadgeView.setVisibility(View.GONE);
	}
}
