/*
 * Final reset step: any click on this form sends the typed password in ResetPasswordRequest, and
 * PasswordChangeCallback handles the reply.
 */
package com.elneria.app.forum;

import android.view.View;

import com.elneria.app.api.ServerApi;
import com.elneria.chat.R;
import com.jq.commont.net.Jq_HttpClient;

public class Zz_UserLogin_NewPasswod extends Zz_AccountForm {

	@Override
	public void initView() {
		super.initView();
		setup(R.string.account_new_password, R.string.account_ok, R.id.account_password, phoneView);
	}

	@Override
	public void onClick(View v) {
		showMessage("正在提交…");
		Jq_HttpClient.request(new ServerApi.ResetPasswordRequest(text(passwordView), new PasswordChangeCallback(this)));
	}
}
