/*
 * Dialog button listener that only dismisses the dialog. It does not use the user-info fragment it
 * holds.
 */
package com.elneria.app.forum;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final Zz_UserInfos userInfos;

	DismissDialogListener(Zz_UserInfos infos) {
		userInfos = infos;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
