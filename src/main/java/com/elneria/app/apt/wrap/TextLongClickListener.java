/*
 * A long press on a text message opens the AlertDialog activity for result with request code 25,
 * using the message text as its msg extra.
 */
package com.elneria.app.apt.wrap;

import android.content.Intent;
import android.view.View;

import com.elneria.app.presentation.view.message.huanxin.AlertDialog;

class TextLongClickListener implements View.OnLongClickListener {
	final MessageAdapter adapter;
	private final String text;
	private final int position;
	TextLongClickListener(MessageAdapter messageAdapter, String text, int position) {
		adapter = messageAdapter;
		this.text = text;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent(adapter.activity, AlertDialog.class);
		intent.putExtra("msg", text);
		intent.putExtra("cancel", true);
		intent.putExtra("position", position);
		// Unlike the resend dialog, no title extra is set. Returning true below consumes the long
		// press, so no click follows it.
		adapter.activity.startActivityForResult(intent, 25);
		return true;
	}
}
