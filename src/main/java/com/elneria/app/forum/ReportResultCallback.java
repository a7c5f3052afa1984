/*
 * Shows a toast for the success or failure of a report request. It then ends the topic fragment's
 * progress message, which it reaches through the listener that created it.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.utils.ToastUtil;

class ReportResultCallback implements Jq_HttpLinstener {
	final ReportDialogClickListener reportListener;

	ReportResultCallback(ReportDialogClickListener listener) {
		reportListener = listener;
	}

	public void onResult(Base_Bean bean) {
		if (bean.isSucess()) {
			ToastUtil.showToast("举报成功");
		} else {
			ToastUtil.showToast("举报失败，请重试");
		}
		reportListener.huatiFragment.endMessage();
	}
}
