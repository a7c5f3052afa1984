/*
 * HTTP callback that passes failed results to ErrorReporter.showError. It does nothing on success
 * and does not use the fragment it holds.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.error.ErrorReporter;

class ErrorReportCallback implements Jq_HttpLinstener {
	final Zz_HuatiNomal huatiFragment;

	ErrorReportCallback(Zz_HuatiNomal nomal) {
		huatiFragment = nomal;
	}

	public void onResult(Base_Bean bean) {
		if (!bean.isSucess()) {
			ErrorReporter.showError(bean);
		}
	}
}
