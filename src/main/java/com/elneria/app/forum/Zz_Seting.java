package com.elneria.app.forum;

import android.content.Intent;
import android.view.View;

import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.Zz_SuggestActivity;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.api.ServerApi;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.mini.app.commont.Zz_Application;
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
		((Zz_NomalActivity) getActivity()).showForumName(getString(R.string.seting_title));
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
		Jq_HttpClient.request(new ServerApi.LogoutRequest(new Jq_HttpLinstener() {
			@Override
			public void onResult(Base_Bean data) {
				endMessage();
				if (getActivity() == null) {
					return;
				}
				if (data.isSucess()) {
					NetworkChecker.getInstance().clearLoginInfo();
					Zz_Application.logout(Zz_Application.mHuanxinCallBack);
					ToastUtil.showToast("注销成功");
					getActivity().finish();
				} else if (!LoginGuard.handleBeanError(getActivity(), data)) {
					ToastUtil.showToast("注销失败" + data.getCode());
				}
			}
		}));
	}
}
