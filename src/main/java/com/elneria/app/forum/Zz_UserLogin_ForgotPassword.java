/*
 * First step of a password reset: the phone and SMS code are stored in GlobalData and screen 12
 * asks for the new password.
 */
package com.elneria.app.forum;

import android.view.View;

import com.elneria.app.global.GlobalData;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.chat.R;

public class Zz_UserLogin_ForgotPassword extends Zz_AccountForm {

	@Override
	public void initView() {
		super.initView();
		setup(R.string.account_forgot, R.string.account_next, R.id.account_code_row, passwordView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// remove both tests and clears finish_this, so the flag closes this screen once and is
		// gone.
		if (MemoryCache.remove("finish_this") != null) {
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.account_get_code) {
			requestCode(new VerifyCodeCallback(this));
		} else if (v.getId() == R.id.account_submit) {
			GlobalData.username = text(phoneView);
			GlobalData.verifyCode = text(codeView);
			open(12);
		}
	}
}
