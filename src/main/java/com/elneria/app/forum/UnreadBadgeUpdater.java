package com.elneria.app.forum;

import com.easemob.chat.EMChatManager;

/**
 * Zero unread gives empty text and hides the badge (8, GONE); any positive count shows both (0,
 * VISIBLE).
 */
class UnreadBadgeUpdater implements Runnable {
	final Zz_UserInfo.UnreadBadgeListener badgeListener;

	UnreadBadgeUpdater(Zz_UserInfo.UnreadBadgeListener listener) {
		badgeListener = listener;
	}

	public void run() {
		if (EMChatManager.getInstance().getUnreadMsgsCount() != 0) {
			badgeListener.outer.unreadCountView.setText(new StringBuilder(String.valueOf(EMChatManager.getInstance().getUnreadMsgsCount())).toString());
		} else {
			badgeListener.outer.unreadCountView.setText("");
		}
		if (EMChatManager.getInstance().getUnreadMsgsCount() > 0)
			badgeListener.outer.unreadBadgeView.setVisibility(0);
		else
			badgeListener.outer.unreadBadgeView.setVisibility(8);
	}
}
