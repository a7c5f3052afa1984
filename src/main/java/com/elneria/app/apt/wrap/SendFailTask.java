/*
 * Runs on the UI thread when MessageSendCallback reports an error. It hides the loading and
 * progress views, reveals the row's fail view and toasts send_fail joined with
 * connect_failuer_toast.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.widget.Toast;

import com.elneria.chat.R;

class SendFailTask implements Runnable {
	final MessageSendCallback parent;
	private final MessageAdapter.ViewHolder holder;
	SendFailTask(MessageSendCallback parent, MessageAdapter.ViewHolder holder) {
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.loadingView.setVisibility(View.GONE);
		holder.progressText.setVisibility(View.GONE);
		// The fail view stays visible after this, since this task does not refresh the adapter.
		holder.failView.setVisibility(View.VISIBLE);
		Toast.makeText(parent.adapter.activity, parent.adapter.activity.getString(R.string.send_fail) + parent.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
	}
}
