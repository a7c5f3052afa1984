package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.library.utils.MemoryCache;

import org.incoding.mini.utils.ToastUtil;

class PasswordChangeCallback implements Jq_HttpLinstener {
	final Zz_UserLogin_NewPasswod newPasswordFragment;

	PasswordChangeCallback(Zz_UserLogin_NewPasswod passwod) {
		newPasswordFragment = passwod;
	}

	public void onResult(Base_Bean bean) {
		if (bean.isSucess()) {
			ToastUtil.showToast("密码修改成功");
			// The finish_this flag is set only while resumed, but the activity is finished either
			// way while the fragment still has one.
			if (newPasswordFragment.isResumed()) {
				MemoryCache.put("finish_this", true);
			}
			if (newPasswordFragment.getActivity() != null) {
				newPasswordFragment.getActivity().finish();
			}
		} else {
			ErrorReporter.showError(bean);
		}
		// Called after both success and failure.
		newPasswordFragment.endMessage();
	}
}
