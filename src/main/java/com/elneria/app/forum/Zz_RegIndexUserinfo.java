/*
 * The profile step after registering. The nickname, sex and recommended circles are shown as
 * checkboxes tagged with their fid. Saving checks the nickname, copies the choices into
 * GlobalData's static fields, and then sends SetUserInfoRequest with only this fragment as
 * listener. On success, the activity closes. Otherwise, a login error is handled first and then a
 * generic error is shown.
 */
package com.elneria.app.forum;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.api.ForumApi;
import com.elneria.app.api.ServerApi;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.global.GlobalData;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Bean_List.QuanziList;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.utils.ToastUtil;

/**
 * After registering: nickname, sex and the recommended circles to join.
 */
public class Zz_RegIndexUserinfo extends ForumBaseFragment implements Jq_HttpLinstener, View.OnClickListener {
	public enum RegistType { QQ, WX }

	private EditText nickView;
	private RadioGroup sexGroup;
	private LinearLayout circlesView;

	@Override
	public void initView() {
		((Zz_NomalActivity) getActivity()).showForumName(getString(R.string.account_userinfo));
		nickView = (EditText) findViewById(R.id.userinfo_nickname);
		sexGroup = (RadioGroup) findViewById(R.id.userinfo_sex);
		circlesView = (LinearLayout) findViewById(R.id.userinfo_circles);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		findViewById(R.id.userinfo_save).setOnClickListener(this);
	}

	@Override
	public void loadData() {
		Jq_HttpClient.request(new ForumApi.RecommendForumClient(new Jq_HttpLinstener() {
			@Override
			public void onResult(Base_Bean data) {
				// The response may arrive after the fragment has lost its activity, and then no
				// checkboxes are built.
				if (data.isSucess() && getActivity() != null) {
					for (BeanQuanziItem item : ((QuanziList) data).getData()) {
						CheckBox box = new CheckBox(getActivity());
						box.setText(item.getName());
						// The fid is kept in the tag and read back on save.
						box.setTag(item.getFid());
						circlesView.addView(box);
					}
				}
			}
		}));
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_account_userinfo;
	}

	@Override
	public void onClick(View v) {
		// Only the save button is wired to this handler, so every click is a save attempt.
		String nickName = nickView.getText().toString().trim();
		if (nickName.isEmpty()) {
			new AlertDialog.Builder(getActivity()).setMessage("请填写昵称")
					.setPositiveButton(R.string.account_ok, new DismissClickListener(this)).show();
			return;
		}
		GlobalData.nickName = nickName;
		// The female button maps to 2. Any other state, including no button checked, maps to 1.
		GlobalData.sex = sexGroup.getCheckedRadioButtonId() == R.id.userinfo_female ? 2 : 1;
		// Cleared first so repeated saves do not pile up circles from earlier attempts.
		GlobalData.forumIds.clear();
		for (int i = 0; i < circlesView.getChildCount(); i++) {
			CheckBox box = (CheckBox) circlesView.getChildAt(i);
			if (box.isChecked()) {
				GlobalData.forumIds.add((String) box.getTag());
			}
		}
		showMessage("正在保存…");
		// The request receives only the listener, so the GlobalData fields above must be set
		// before it is built.
		Jq_HttpClient.request(new ServerApi.SetUserInfoRequest(this));
	}

	@Override
	public void onResult(Base_Bean data) {
		// The progress message is closed whatever the outcome.
		endMessage();
		if (data.isSucess()) {
			ToastUtil.showToast("保存成功");
			getActivity().finish();
		} else if (!LoginGuard.handleBeanError(getActivity(), data)) {
			ErrorReporter.showError(data);
		}
	}
}
