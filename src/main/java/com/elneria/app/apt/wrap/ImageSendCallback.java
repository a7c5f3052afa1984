/*
 * Forwards the send events of one message to Runnables that touch its row's views through
 * runOnUiThread. Success goes to ImageSendSuccessTask and errors to MessageStatusTask. Progress is
 * forwarded only for image messages, so other types never update their percentage here.
 */
package com.elneria.app.apt.wrap;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class ImageSendCallback implements EMCallBack{
	final MessageAdapter adapter;
	private final EMMessage message;
	private final MessageAdapter.ViewHolder holder;
	ImageSendCallback(MessageAdapter adapter, EMMessage message, MessageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}
	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new ImageSendSuccessTask(this, message, holder));
	}
	@Override
	public void onError(int code, String error) {
		// MessageStatusTask takes the adapter itself rather than this callback, since it reads the
		// activity and refresh straight from the adapter.
		adapter.activity.runOnUiThread(new MessageStatusTask(adapter, message, holder));
	}
	@Override
	public void onProgress(int progress, String status) {
		// show the upload progress for image messages
		if(message.getType() == EMMessage.Type.IMAGE){
			adapter.activity.runOnUiThread(new ImageProgressTask(this, holder, progress));
		}
	}
}
