/*
 * Handles the result of a registration verification-code request for the mobile-phone fragment. A
 * result with whichInterface 1 counts as a sent code: it updates the per-fragment request counter,
 * possibly records a limit time, marks the code view finished and logs a registration event. Any
 * other value, and errerResult, only shows a failure toast. Every path ends the fragment's
 * progress message.
 */
package com.elneria.app.forum;

import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.account.NetworkChecker;

import org.incoding.mini.utils.ToastUtil;

class RegisterCodeCallback implements IBasePresenterLinstener {
	final Zz_UserRegister_MobilePhone mobilePhoneFragment;

	RegisterCodeCallback(Zz_UserRegister_MobilePhone phone) {
		mobilePhoneFragment = phone;
	}

	public void errerResult(int result, String errmsg) {
		ToastUtil.showToast("获取验证码失败，请重试");
		mobilePhoneFragment.endMessage();
	}

	public void dataResult(Object pObj, Page page, int whichInterface) {
		// Only interface 1 counts as a sent code; any other value is handled the same as a
		// failure.
		if (whichInterface == 1) {
			mobilePhoneFragment.codeRequestCount++;
			// remember when the fifth code was requested
			if (mobilePhoneFragment.codeRequestCount == 5) {
				NetworkChecker.getInstance().setCodeLimitTime(System.currentTimeMillis());
			}
			mobilePhoneFragment.verifyCodeView.setRequestCodeFinish(true);
			ToastUtil.showToast("验证码已发到你的手机，请注意查收");
			// The analytics event is logged only when a code was actually sent.
			EventAnalysisManager.getInstance(mobilePhoneFragment.getActivity()).analysisRegist(
					EventContants.EventRegistType.REGIST_CLICK_REGIST);
		} else {
			ToastUtil.showToast("获取验证码失败，请重试");
		}
		mobilePhoneFragment.endMessage();
	}
}
