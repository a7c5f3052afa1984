package com.elneria.app;

import android.widget.Toast;

import com.jq.commont.bean.BeanRegister_Item.RegisterLoginItem;
import com.elneria.app.forum.Zz_RegIndexUserinfo.RegistType;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor.LoginMonitorCallback;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.chat.R;

/**
 * Receives the QQ login result and keeps the QQ DTO for a follow-up bind call.
 */
class QqLoginMonitor implements LoginMonitorCallback {

	private final UserQQDto qqDto;

	final AccreditLoginListener parent;

	QqLoginMonitor(final AccreditLoginListener accreditLoginListener,final UserQQDto qqDto) {this.parent=accreditLoginListener;this.qqDto=qqDto;}

	@Override
	public void monitorResult(Object data, Page page, int status) {
		//TODO 自动登录
		RegisterLoginItem bean_item = (RegisterLoginItem)data;
		// data must be a RegisterLoginItem, or a ClassCastException is thrown.
		Toast.makeText(parent.activity, bean_item.getUid()+"", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void monitorErrer(int code, String msg) {
		// Code 2117 starts a bind of the stored openid and access token to the phone number and
		// password typed on the screen and registers a QqBindMonitor under BIND_ACCOUNT. Any other
		// code only shows a toast.
		if (code == 2117) {
			Toast.makeText(parent.activity, "启动绑定"+code, Toast.LENGTH_SHORT).show();
			// 该账户已经注册过，
			LoginSystemManage
					.getInstance(parent.activity)
					.bindAccount(RegistType.QQ, parent.activity.input(R.id.text_bind_username),
							parent.activity.input(R.id.text_bind_password),
							qqDto.getOpenid(), qqDto.getAccess_token());
			// 设置监听回调
			LoginSystemManage.getInstance(parent.activity)
					.registerLoginListener(AccountType.BIND_ACCOUNT,
							new QqBindMonitor(this), "qq_bind_test");

		} else {
			Toast.makeText(parent.activity, "失败了state"+code, Toast.LENGTH_SHORT).show();
		}
	}
	
}
