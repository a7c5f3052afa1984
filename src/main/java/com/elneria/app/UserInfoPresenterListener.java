/*
 * Shows a user-info lookup result on TextActivity: errors show their status in a toast, and
 * success casts the data to Bean_UserInfo and shows its im_user value whatever the status argument
 * is.
 */
package com.elneria.app;

import android.widget.Toast;

import com.jq.commont.bean.Bean_UserInfo;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

class UserInfoPresenterListener implements IBasePresenterLinstener {

	final TextActivity activity;

	UserInfoPresenterListener(final TextActivity activity) {this.activity=activity;}

	@Override
	public void errerResult(int status, String msg) {
		Toast.makeText(activity, "出错了"+status, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void dataResult(Object obj, Page pagnation, int status) {
		Bean_UserInfo userInfo = (Bean_UserInfo)obj;
		Toast.makeText(activity, "成功"+userInfo.getIm_user(), Toast.LENGTH_SHORT).show();
	}
	
}
