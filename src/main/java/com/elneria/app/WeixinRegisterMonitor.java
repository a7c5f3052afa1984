/*
 * Registered by RegisterAccreditListener under REGISTER_SUPPORT after a Weixin registerSupport
 * call. Like QqRegisterMonitor, it shows the uid from the RegisterLoginItem on success and the
 * error code on failure.
 */
package com.elneria.app;

import android.widget.Toast;

import com.jq.commont.bean.BeanRegister_Item.RegisterLoginItem;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor.LoginMonitorCallback;

/**
 * Receives the Weixin registration result. The context is reached through the
 * parent RegisterAccreditListener's activity.
 */
class WeixinRegisterMonitor implements LoginMonitorCallback {

	final RegisterAccreditListener parent;

	WeixinRegisterMonitor(final RegisterAccreditListener parent) {this.parent=parent;}

	@Override
	public void monitorResult(Object data, Page page, int status) {
		RegisterLoginItem bean_item = (RegisterLoginItem)data;
		Toast.makeText(parent.activity, bean_item.getUid()+"", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Nothing further is requested on error, whatever the code.
	 */
	@Override
	public void monitorErrer(int code, String msg) {
		// 注册账户如果失败了或者该账户已经被注册了
		Toast.makeText(parent.activity, "失败了state"+code, Toast.LENGTH_SHORT).show();
	}
	
}
