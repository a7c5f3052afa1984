/*
 * Phone registration form. The code button asks for an SMS code through RegisterCodeCallback.
 * Submit registers phone, password and code through LoginSystemManage and listens under the key
 * phone_register. Success opens screen 10 and closes this one; an error shows its message.
 */
package com.elneria.app.forum;

import android.view.View;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor.LoginMonitorCallback;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.chat.R;

import org.incoding.mini.utils.ToastUtil;

public class Zz_UserRegister_MobilePhone extends Zz_AccountForm implements LoginMonitorCallback {

	@Override
	public void initView() {
		super.initView();
		setup(R.string.account_register, R.string.account_register, R.id.account_code_row, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.account_get_code) {
			requestCode(new RegisterCodeCallback(this));
		} else if (v.getId() == R.id.account_submit) {
			showMessage("正在注册…");
			LoginSystemManage.getInstance(getActivity()).register(text(phoneView), text(passwordView), text(codeView));
			// REGISTER_COMMON ties this listener to registration results rather than login ones.
			LoginSystemManage.getInstance(getActivity()).registerLoginListener(AccountType.REGISTER_COMMON, this, "phone_register");
		}
	}

	@Override
	public void monitorResult(Object data, Page page, int status) {
		endMessage();
		// Opened before finish so the next screen is started from this still-live activity.
		open(10);
		getActivity().finish();
	}

	@Override
	public void monitorErrer(int code, String msg) {
		endMessage();
		ToastUtil.showToast(msg);
	}
}
