/*
 * Runs on the UI thread after a send error reported through ImageSendCallback. For video it hides
 * the progress text, and it logs the status. It shows a failure toast only when the status is
 * FAIL, then always refreshes the list.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.elneria.chat.R;

class MessageStatusTask implements Runnable {
	final MessageAdapter adapter;
	private final EMMessage message;
	private final MessageAdapter.ViewHolder holder;
	MessageStatusTask(MessageAdapter adapter, EMMessage message, MessageAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}
	@Override
	public void run() {
		if (message.getType() == EMMessage.Type.VIDEO) {
			holder.progressText.setVisibility(View.GONE);
		}
		System.out.println("message status : " + message.status);
		if (message.status == EMMessage.Status.SUCCESS) {
		} else if (message.status == EMMessage.Status.FAIL) {
			// The toast text is the send_fail string followed directly by the
			// connect_failuer_toast string.
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.send_fail) + adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
		}
		// Runs for every status, so the row redraws even when no toast was shown.
		adapter.notifyDataSetChanged();
	}
}
