/*
 * Reports a logout result on TextActivity with toasts: errerResult shows the status code, and
 * dataResult shows a success message only when status is 1, staying silent for any other status.
 */
package com.elneria.app;

import android.widget.Toast;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

class LogoutPresenterListener implements IBasePresenterLinstener {

	final TextActivity activity;

	LogoutPresenterListener(final TextActivity activity) {this.activity=activity;}

	@Override
	public void errerResult(int status, String msg) {
		Toast.makeText(activity, "注销失败"+status, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void dataResult(Object obj, Page pagnation, int status) {
		if(status == 1){
			Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
		}
	}
	
}
