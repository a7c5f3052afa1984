/*
 * Turns a successful QQ or Weixin authorization on TextActivity into an account registration.
 * accreditSucceed casts the account object to the matching dto and calls registerSupport with its
 * openid and access token. It then registers QqRegisterMonitor or WeixinRegisterMonitor under
 * AccountType.REGISTER_SUPPORT to receive the outcome. The remaining LoginListener callbacks do
 * nothing.
 */
package com.elneria.app;

import com.elneria.app.forum.Zz_RegIndexUserinfo.RegistType;
import com.elneria.app.module.support.login.LoginListener;
import com.elneria.app.presentation.model.dto.AccountDto;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;

/**
 * 第三方授权的结果回调
 */
class RegisterAccreditListener implements LoginListener {

	/**
	 * Held so the register monitors can reach the activity as parent.activity for their toasts.
	 */
	final TextActivity activity;

	RegisterAccreditListener(final TextActivity activity) {super();this.activity=activity;}
	@Override
	public void startLoginInfo(AccountType type) {
		
	}

	@Override
	public void startLogin(AccountType type) {
		
	}

	@Override
	public void loginInfo(AccountType type, AccountDto dto) {
		
	}

	@Override
	public void errorLogin(AccountType type) {
		
	}

	@Override
	public void accreditSucceed(AccountType type, AccountDto obj) {
		// Types other than QQ_TYPE and WEIXIN_TYPE start no request and register no monitor.
		switch (type) {
		case QQ_TYPE:
			UserQQDto accredit = (UserQQDto)obj;
			//调用注册接口，之后会有结果回调
			LoginSystemManage.getInstance(activity).registerSupport(RegistType.QQ, accredit.getOpenid(), accredit.getAccess_token());
			//注册回调监听器，能获得到的是和注册类型和注册接口一样的AccountType.REGISTER_SUPPORT
			LoginSystemManage.getInstance(activity).registerLoginListener(AccountType.REGISTER_SUPPORT, new QqRegisterMonitor(this), "qq_register_test");
			break;
		case WEIXIN_TYPE:
			UserWeixinDto dto = (UserWeixinDto) obj;
			//调用注册接口，之后会有结果回调
			LoginSystemManage.getInstance(activity).registerSupport(RegistType.WX, dto.getOpenid(), dto.getAccess_token());
			//注册回调监听器，能获得到的是和注册类型和注册接口一样的AccountType.REGISTER_SUPPORT
			LoginSystemManage.getInstance(activity).registerLoginListener(AccountType.REGISTER_SUPPORT, new WeixinRegisterMonitor(this), "weixin_register_test");
			break;
		}
	}
	
}
