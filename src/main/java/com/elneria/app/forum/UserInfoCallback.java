/*
 * Handles the user-info response. On interface 1 it copies every profile field from the
 * Bean_UserInfo into the Zz_UserInfo fragment, then posts UserInfoDisplayRunnable to the
 * fragment's handler so the views are updated afterwards. Any other interface value, or
 * errerResult, only shows a failure toast.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Bean_UserInfo;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

import java.util.ArrayList;

import org.incoding.mini.utils.ToastUtil;

class UserInfoCallback implements IBasePresenterLinstener {
	final Zz_UserInfo userInfo;

	UserInfoCallback(Zz_UserInfo info) {
		userInfo = info;
	}

	/**
	 * Unlike the code callbacks, the failure paths here end no progress message.
	 */
	public void errerResult(int result, String errmsg) {
		ToastUtil.showToast("获取用户信息失败");
	}

	public void dataResult(Object pObj, Page page, int whichInterface) {
		if (whichInterface == 1) {
			Bean_UserInfo userInfoBean = (Bean_UserInfo) pObj;
			userInfo.avatarUrl = userInfoBean.getAvatar();
			userInfo.userName = userInfoBean.getUsername();
			userInfo.email = userInfoBean.getEmail();
			userInfo.sex = userInfoBean.getSex();
			userInfo.nickName = userInfoBean.getNickName();
			userInfo.credits = userInfoBean.getCredits();
			userInfo.friendNum = userInfoBean.getFriendNum();
			userInfo.threadNum = userInfoBean.getThreadNum();
			userInfo.postsNum = userInfoBean.getPostsNum();
			userInfo.forumNum = userInfoBean.getForumNum();
			userInfo.followNum = userInfoBean.getFollowNum();
			userInfo.avatarBgUrl = userInfoBean.getAvatar_bg();
			// A null thread list becomes an empty list, so threadList is never null after a
			// successful load.
			userInfo.threadList = (userInfoBean.getThread() == null) ? new ArrayList<>() : userInfoBean.getThread();
			// The post comes after all the fields are assigned, so the display runnable sees the
			// complete profile.
			userInfo.mHandler.post(new UserInfoDisplayRunnable(this));
		} else {
			ToastUtil.showToast("获取用户信息失败");
		}
	}
}
