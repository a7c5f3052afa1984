package com.elneria.app.apt.wrap;

import com.easemob.EMCallBack;

/**
 * Every send event posts exactly one task to the UI thread. Unlike ImageSendCallback, this shows
 * progress for every message type.
 */
class MessageSendCallback implements EMCallBack {
	final MessageAdapter adapter;
	private final MessageAdapter.ViewHolder holder;
	MessageSendCallback(MessageAdapter adapter, MessageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new SendSuccessTask(this, holder));
	}
	@Override
	public void onError(int code, String message) {
		adapter.activity.runOnUiThread(new SendFailTask(this, holder));
	}
	@Override
	public void onProgress(int progress, String status) {
		adapter.activity.runOnUiThread(new SendProgressTask(this, holder, progress));
	}
}
