package com.elneria.app.apt.wrap;

import android.view.View;

import com.elneria.app.dialog.MessageDialog;

/**
 * Shows the message given at construction in a MessageDialog on the owner's activity.
 */
class ShowDialogClickListener implements View.OnClickListener {
	private final String message;

	ShowDialogClickListener(PollTopicViewObtain pollTopicViewObtain,String message) {
		owner=pollTopicViewObtain;
		this.message=message;
	}

	public void onClick(View arg0) {
		MessageDialog dialog=new MessageDialog(owner.getActivity());
		dialog.setMessage(message);
		dialog.show();
	}

	final PollTopicViewObtain owner;

}
