/*
 * Tapping a user's info opens Zz_NomalActivity with the user's uid, set through setNewsId, and
 * sub-activity type 18. It then calls startSubActivity on the same context.
 */
package com.elneria.app.apt.wrap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jq.commont.bean.Bean_UserInfo;
import com.elneria.app.Zz_NomalActivity;

import org.incoding.mini.utils.IntentUtils;

class UserInfoClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final Bean_UserInfo info;
	UserInfoClickListener(MessageAdapter adapter, Bean_UserInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public void onClick(View v) {

		final Intent it = new Intent();
		IntentUtils.setNewsId(it, info.getUid());
		it.setClass(adapter.context, Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(it, 18);
		adapter.context.startActivity(it);
		// The cast requires adapter.context to be an Activity; any other Context throws
		// ClassCastException here, after the activity has already been started.
		IntentUtils.startSubActivity((Activity) adapter.context);
	}
}
