/*
 * Turns a successful QQ or Weixin authorization on TextActivity into a login. accreditSucceed
 * casts the account object to the matching dto and posts its openid and access token to
 * LoginSystemManage. It then registers a QqLoginMonitor or WeixinLoginMonitor that keeps this
 * listener and the dto for later error handling. The other four LoginListener callbacks are empty.
 */
package com.elneria.app;

import android.widget.Toast;

import com.elneria.app.module.support.login.LoginListener;
import com.elneria.app.presentation.model.dto.AccountDto;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;

class AccreditLoginListener implements LoginListener {

	final TextActivity activity;

	AccreditLoginListener(final TextActivity activity) {this.activity=activity;}

	@Override
	public void startLoginInfo(AccountType type) {	}

	@Override
	public void startLogin(AccountType type) {}

	@Override
	public void loginInfo(AccountType type, AccountDto dto) {}

	@Override
	public void errorLogin(AccountType type) {}

	@Override
	public void accreditSucceed(AccountType type, AccountDto obj) {
		//TODO 授权成功，是否直接调用登录方法
		Toast.makeText(activity, "accreditSucceed", Toast.LENGTH_SHORT).show();
		// Any other AccountType passes through the switch with only the toast shown, and each
		// branch's cast assumes the dto class matches the type.
		switch (type) {
		case QQ_TYPE:
			UserQQDto qq_dto = (UserQQDto)obj;
			LoginSystemManage.getInstance(activity).postQQLogin(qq_dto.getOpenid(), qq_dto.getAccess_token());
			//监听回调，回调的AcountType和登录的时候传入的第一个参数一样
			LoginSystemManage.getInstance(activity).registerLoginListener(type,  new QqLoginMonitor(this, qq_dto), "qq_login_test");
			break;
		case WEIXIN_TYPE:
			UserWeixinDto wx_dto = (UserWeixinDto)obj;
			LoginSystemManage.getInstance(activity).postWeixinLogin(wx_dto.getOpenid(), wx_dto.getAccess_token());
			//监听回调，回调的AcountType和登录的时候传入的第一个参数一样
			LoginSystemManage.getInstance(activity).registerLoginListener(type,  new WeixinLoginMonitor(this, wx_dto), "weixin_login_test");
			break;
		}
	}
	
}
