/*
 * Handles the answer to a follow or unfollow request on Zz_UserHome. Success flips is_follow and
 * redraws the button; failure shows a timeout toast unless LoginGuard handled it. The waiting
 * message closes in every case.
 */
package com.elneria.app.forum;

import com.elneria.app.util.LoginGuard;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.utils.ToastUtil;

class UserHomeFollowListener implements Jq_HttpLinstener {
	final Zz_UserHome home;

	UserHomeFollowListener(Zz_UserHome home) {
		this.home = home;
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (bean.isSucess()) {
			// 1 - x turns 0 into 1 and 1 into 0.
			home.user.setIs_follow(1 - home.user.getIs_follow());
			home.showFollow();
			ToastUtil.showToast(home.user.getIs_follow() == 1 ? "已关注" : "已取消关注");
		} else if (home.getActivity() == null || !home.isResumed() || !LoginGuard.handleBeanError(home.getActivity(), bean)) {
			ToastUtil.showToast("请求超时，请重试");
		}
		home.endMessage();
	}
}
