/*
 * Receives the Weixin account-bind result registered by WeixinLoginMonitor under BIND_ACCOUNT and
 * shows toasts on the activity found through parent.parent: the uid on success, and otherwise a
 * fixed failure message that leaves the error code unused.
 */
package com.elneria.app;

import android.widget.Toast;

import com.jq.commont.bean.BeanRegister_Item.RegisterLoginItem;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor.LoginMonitorCallback;

class WeixinBindMonitor implements LoginMonitorCallback {

	final WeixinLoginMonitor parent;

	WeixinBindMonitor(final WeixinLoginMonitor weixinLoginMonitor) {this.parent=weixinLoginMonitor;}

	@Override
	public void monitorResult(Object data, Page page, int status) {
		RegisterLoginItem bean_item = (RegisterLoginItem)data;
		Toast.makeText(parent.parent.activity, "绑定成功"+bean_item.getUid(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void monitorErrer(int code, String msg) {
		Toast.makeText(parent.parent.activity, "绑定失败", Toast.LENGTH_SHORT).show();
	}
	
}
