package com.elneria.app;

import android.widget.Toast;

import com.jq.commont.bean.BeanRegister_Item.RegisterLoginItem;
import com.elneria.app.forum.Zz_RegIndexUserinfo.RegistType;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor.LoginMonitorCallback;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.chat.R;

/**
 * Receives the Weixin login result and keeps the Weixin DTO for a follow-up bind call.
 */
class WeixinLoginMonitor implements LoginMonitorCallback {

	final AccreditLoginListener parent;

	private final UserWeixinDto weixinDto;

	WeixinLoginMonitor(final AccreditLoginListener accreditLoginListener,final UserWeixinDto wx_dto) {this.parent=accreditLoginListener;this.weixinDto=wx_dto;}

	@Override
	public void monitorResult(Object data, Page page, int status) {
		//TODO 自动登录
		RegisterLoginItem bean_item = (RegisterLoginItem)data;
		Toast.makeText(parent.activity, bean_item.getUid()+"", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void monitorErrer(int code, String msg) {
		// Code 2117 binds the stored openid and token to the phone number and password typed on
		// the screen, and unlike the QQ path shows no toast first. Other codes only show a toast.
		if(code==2117){
			LoginSystemManage.getInstance(parent.activity).bindAccount(RegistType.WX, parent.activity.input(R.id.text_bind_username), parent.activity.input(R.id.text_bind_password), weixinDto.getOpenid(), weixinDto.getAccess_token());
			//设置监听回调
			LoginSystemManage.getInstance(parent.activity).registerLoginListener(AccountType.BIND_ACCOUNT, new WeixinBindMonitor(this),"weixin_bind_test");
		}else{
			Toast.makeText(parent.activity, "失败了state"+code, Toast.LENGTH_SHORT).show();
		}
	}
	
}
