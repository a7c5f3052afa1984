/*
 * Refreshes the user-info page when it is the current main tab. Without a logged-in user or uid,
 * it shows a re-login toast and opens the sub-activity of type 8. Otherwise it reloads the
 * profile. In both cases it writes the unread chat count into the count view.
 */
package com.elneria.app.forum;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.elneria.app.Zz_MainActivity;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.NetworkChecker;

import org.incoding.mini.utils.IntentUtils;
import org.incoding.mini.utils.ToastUtil;

class UserInfoUnreadRefresher implements Runnable {
	final Zz_UserInfo userInfo;

	UserInfoUnreadRefresher(Zz_UserInfo info) {
		userInfo = info;
	}

	public void run() {
		// Nothing happens unless tab index 3 is the current main tab.
		if (Zz_MainActivity.getCurrentTabIndex() == 3) {
			if (NetworkChecker.getInstance().getUser() == null
					|| NetworkChecker.getInstance().getUser().getUid() == null) {
				Activity act = userInfo.getActivity();
				if (act != null) {
					ToastUtil.showToast("为保证您帐号安全，请重新登录");
					Intent intent = new Intent(act, Zz_NomalActivity.class);
					IntentUtils.setSubActivityType(intent, 8);
					act.startActivity(intent);
					IntentUtils.startSubActivity(act);
				}
			} else {
				userInfo.refreshUserInfo();
			}
			// This is set in both branches, and a count of zero is shown as "0" rather than an
			// empty string.
			userInfo.unreadCountView.setText(String.valueOf(EMChatManager.getInstance().getUnreadMsgsCount()));
		}
	}
}
