/*
 * Runs on the UI thread after an image send succeeds. It hides the loading and progress views only
 * for image messages, then refreshes the list for every type.
 */
package com.elneria.app.apt.wrap;

import android.view.View;

import com.easemob.chat.EMMessage;

class ImageSendSuccessTask implements Runnable {
	final ImageSendCallback parent;
	private final EMMessage message;
	private final MessageAdapter.ViewHolder holder;
	ImageSendSuccessTask(ImageSendCallback parent, EMMessage message, MessageAdapter.ViewHolder holder) {
		this.parent = parent;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void run() {
		if (message.getType() == EMMessage.Type.IMAGE) {
			holder.loadingView.setVisibility(View.GONE);
			holder.progressText.setVisibility(View.GONE);
		}

		// The refresh happens even for non-image types, so every row redraws from its message's
		// current state.
		parent.adapter.notifyDataSetChanged();
	}
}
