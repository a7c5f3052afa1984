/*
 * Tapping a message's resend control opens the AlertDialog activity for result, asking to confirm
 * a resend. It passes the row position along, and the request code encodes the message type.
 */
package com.elneria.app.apt.wrap;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.elneria.app.presentation.view.message.huanxin.AlertDialog;
import com.elneria.chat.R;

class ResendClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final int position;
	private final EMMessage message;
	ResendClickListener(MessageAdapter adapter, int position, EMMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, AlertDialog.class);
		intent.putExtra("msg", adapter.activity.getString(R.string.confirm_resend));
		intent.putExtra("title", adapter.activity.getString(R.string.resend));
		intent.putExtra("cancel", true);
		intent.putExtra("position", position);
		// The result arrives in the activity's onActivityResult under this request code: TXT is 5,
		// VOICE 6, IMAGE 7, LOCATION 8, FILE 10 and VIDEO 14. Any other type opens no dialog, so a
		// tap on it does nothing.
		if (message.getType() == EMMessage.Type.TXT)
			adapter.activity.startActivityForResult(intent, 5);
		else if (message.getType() == EMMessage.Type.VOICE)
			adapter.activity.startActivityForResult(intent, 6);
		else if(message.getType() == EMMessage.Type.IMAGE){
			adapter.activity.startActivityForResult(intent, 7);
		}else if(message.getType() == EMMessage.Type.LOCATION){
			adapter.activity.startActivityForResult(intent, 8);
		}else if (message.getType() == EMMessage.Type.FILE) {
			adapter.activity.startActivityForResult(intent, 10);
		}else if (message.getType() == EMMessage.Type.VIDEO) {
			adapter.activity.startActivityForResult(intent, 14);
		}
	}
}
