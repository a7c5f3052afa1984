/*
 * Handles clicks inside the topic report dialog. The report button sends a report request for the
 * fragment's tid, and ReportResultCallback closes the progress message once the answer arrives.
 * The acknowledge button only closes the dialog.
 */
package com.elneria.app.forum;

import android.view.View;

import com.jq.commont.net.Jq_HttpClient;
import com.elneria.app.api.ServerApi;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;

class ReportDialogClickListener implements DialogManager.OnClickListenerContent {
	final Zz_HuatiNomal huatiFragment;

	ReportDialogClickListener(Zz_HuatiNomal nomal) {
		huatiFragment = nomal;
	}

	public void onClick(View v, Object... values) {
		switch (v.getId()) {
			case R.id.dialog_btn_report:
				// If the user is not logged in, nothing else happens here and the report dialog
				// stays open.
				if (LoginGuard.checkLogin(huatiFragment.getActivity())) {
					huatiFragment.showMessage("提交举报中....");
					huatiFragment.dialogManager.dismissDialog();
					// The first vararg, turned into a string, is sent as the report content
					// together with the fragment's tid, so the dialog must pass at least one
					// value.
					Jq_HttpClient.request(new ServerApi.ReportThreadRequest(huatiFragment.tid, values[0].toString(),
							new ReportResultCallback(this)));
				}
				break;

			case R.id.dialog_btn_success_konw:
				huatiFragment.dialogManager.dismissDialog();
				break;

			default:
				break;
		}
	}
}
