/*
 * Login form built on Zz_AccountForm. Submit starts a login through LoginSystemManage and
 * registers this screen under the key user_login to receive the result. Success closes the
 * activity and an error shows its message. Other buttons open register (9), forgot password (11)
 * or a text screen.
 */
package com.elneria.app.forum;

import android.content.Intent;
import android.view.View;

import com.elneria.app.TextActivity;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor.LoginMonitorCallback;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.chat.R;

import org.incoding.mini.utils.ToastUtil;

public class Zz_UserLogin extends Zz_AccountForm implements LoginMonitorCallback {

	@Override
	public void initView() {
		super.initView();
		setup(R.string.account_login, R.string.account_login, R.id.account_links, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A signed-in user never stays on this form; it closes on every resume while a login is
		// present.
		if (NetworkChecker.getInstance().isLogin()) {
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_submit:
			showMessage("正在登录…");
			LoginSystemManage.getInstance(getActivity()).login(text(phoneView), text(passwordView));
			// The outcome arrives later in monitorResult or monitorErrer.
			LoginSystemManage.getInstance(getActivity()).registerLoginListener(AccountType.COMMON_TYPE, this, "user_login");
			break;
		case R.id.account_register:
			open(9);
			break;
		case R.id.account_forgot:
			open(11);
			break;
		case R.id.account_third:
			startActivity(new Intent(getActivity(), TextActivity.class));
			break;
		}
	}

	@Override
	public void monitorResult(Object data, Page page, int status) {
		// Both outcomes close the progress message first.
		endMessage();
		getActivity().finish();
	}

	@Override
	public void monitorErrer(int code, String msg) {
		endMessage();
		ToastUtil.showToast(msg);
	}
}
