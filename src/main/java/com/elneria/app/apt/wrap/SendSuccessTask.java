/*
 * Runs on the UI thread after MessageSendCallback reports success. Unlike ImageSendSuccessTask, it
 * hides the views for any type and does not refresh the adapter.
 */
package com.elneria.app.apt.wrap;

import android.view.View;

class SendSuccessTask implements Runnable {
	final MessageSendCallback parent;
	private final MessageAdapter.ViewHolder holder;
	SendSuccessTask(MessageSendCallback parent, MessageAdapter.ViewHolder holder) { 
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.loadingView.setVisibility(View.GONE);
		holder.progressText.setVisibility(View.GONE);
	}
}
