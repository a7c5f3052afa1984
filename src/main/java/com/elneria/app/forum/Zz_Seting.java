/*
 * The settings screen, with an update check, feedback, and logout. The logout row is shown only
 * when a user was logged in at initData. Logout runs an AccountPresenter and waits for its
 * listener. On success, the activity closes. On failure, a toast shows the error code.
 */
package com.elneria.app.forum;

import android.content.Intent;
import android.view.View;

import com.elneria.app.Zz_SuggestActivity;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.login.AccountPresenter;
import com.elneria.chat.R;
import com.umeng.update.UmengUpdateAgent;

import org.incoding.mini.utils.ToastUtil;

/**
 * 设置：检查更新、意见反馈、退出登录
 */
public class Zz_Seting extends ForumBaseFragment implements View.OnClickListener {

	private View logoutView;

	@Override
	public void initView() {
		logoutView = findViewById(R.id.seting_logout);
	}

	@Override
	public void initData() {
		// Visibility is decided once here and is not updated if the login state later changes
		// while the screen stays open.
		logoutView.setVisibility(NetworkChecker.getInstance().isLogin() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setListener() {
		findViewById(R.id.seting_update).setOnClickListener(this);
		findViewById(R.id.seting_suggest).setOnClickListener(this);
		logoutView.setOnClickListener(this);
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_seting;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seting_update:
			// The listener is registered before forceUpdate so that it receives the check's
			// result.
			UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this, getActivity()));
			UmengUpdateAgent.forceUpdate(getActivity());
			break;
		case R.id.seting_suggest:
			startActivity(new Intent(getActivity(), Zz_SuggestActivity.class));
			break;
		case R.id.seting_logout:
			logout();
			break;
		}
	}

	private void logout() {
		showMessage("正在退出...");
		AccountPresenter presenter = new AccountPresenter();
		presenter.registerListener(new IBasePresenterLinstener() {
			@Override
			public void errerResult(int code, String msg) {
				endMessage();
				// The failure code is appended to the message, for example "注销失败" followed by 401.
				ToastUtil.showToast("注销失败" + code);
			}

			@Override
			public void dataResult(Object obj, Page page, int status) {
				endMessage();
				// The result may arrive after the fragment has left its activity, and then nothing
				// is shown or closed.
				if (getActivity() != null) {
					ToastUtil.showToast("注销成功");
					getActivity().finish();
				}
			}
		});
		// Starts the logout only after the listener is registered, so its result is not missed.
		presenter.logout(getActivity());
	}
}
