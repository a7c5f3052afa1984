/*
 * Pushes the profile fields stored in Zz_UserInfo into its header through showUser and replaces
 * the list rows with threadList, doing nothing once the fragment is detached.
 */
package com.elneria.app.forum;

class UserInfoDisplayRunnable implements Runnable {
	final UserInfoCallback parent;

	UserInfoDisplayRunnable(UserInfoCallback parent) {
		this.parent = parent;
	}

	public void run() {
		Zz_UserInfo info = parent.userInfo;
		if (info.getActivity() == null) {
			return;
		}
		// The five counts are passed in the order of Zz_UserInfo.IDS.
		info.showUser(info.credits, info.avatarUrl, info.avatarBgUrl, info.nickName,
				info.threadNum, info.postsNum, info.forumNum, info.followNum, info.friendNum);
		info.adapter.clear();
		info.adapter.addList(info.threadList);
		info.adapter.notifyDataSetChanged();
	}
}
