/*
 * Handles the result of a verification-code request for the forgot-password fragment. A result
 * with whichInterface 1 counts as a sent code: it raises the fragment's request counter, stores a
 * limit time when the count reaches five and marks the code view finished. Any other value, and
 * errerResult, shows a failure toast. Every path ends the fragment's progress message.
 */
package com.elneria.app.forum;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.account.NetworkChecker;

import org.incoding.mini.utils.ToastUtil;

class VerifyCodeCallback implements IBasePresenterLinstener {
	final Zz_UserLogin_ForgotPassword forgotPasswordFragment;

	VerifyCodeCallback(Zz_UserLogin_ForgotPassword password) {
		forgotPasswordFragment = password;
	}

	public void errerResult(int result, String errmsg) {
		ToastUtil.showToast("获取验证码失败，请重试");
		forgotPasswordFragment.endMessage();
	}

	public void dataResult(Object pObj, Page page, int whichInterface) {
		// Only interface 1 counts as a sent code; other values take the failure toast branch.
		if (whichInterface == 1) {
			forgotPasswordFragment.codeRequestCount++;
			// remember when the fifth code was requested
			if (forgotPasswordFragment.codeRequestCount == 5) {
				NetworkChecker.getInstance().setCodeLimitTime(System.currentTimeMillis());
			}
			forgotPasswordFragment.verifyCodeView.setRequestCodeFinish(true);
			ToastUtil.showToast("验证码已发到你的手机，请注意查收");
		} else {
			ToastUtil.showToast("获取验证码失败，请重试");
		}
		forgotPasswordFragment.endMessage();
	}
}
