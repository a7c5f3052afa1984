/*
 * Base for the login, registration and password fragments. It binds the shared phone, code,
 * password, submit and code-button views and sends the taps of the five account buttons to the
 * subclass's onClick. setup sets the title, the submit text and which extra row shows. requestCode
 * asks AccountPresenter for a code unless the stored limit time is within CODE_LIMIT, and open
 * starts another account screen by type.
 */
package com.elneria.app.forum;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.login.AccountPresenter;
import com.elneria.chat.R;

import org.incoding.mini.utils.ToastUtil;

/**
 * The phone / code / password form the login, registration and password screens share; each shows the rows it needs.
 */
abstract class Zz_AccountForm extends ForumBaseFragment implements View.OnClickListener {

	/** After the fifth code of a screen, codes are held back this long. */
	private static final long CODE_LIMIT = 30 * 60 * 1000;

	EditText phoneView, codeView, passwordView;
	Button submitView;
	VerifyCodeView verifyCodeView;
	int codeRequestCount;

	@Override
	public void initView() {
		phoneView = (EditText) findViewById(R.id.account_phone);
		codeView = (EditText) findViewById(R.id.account_code);
		passwordView = (EditText) findViewById(R.id.account_password);
		submitView = (Button) findViewById(R.id.account_submit);
		verifyCodeView = (VerifyCodeView) findViewById(R.id.account_get_code);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		// Each id has to exist in the layout, since a missing view would throw here.
		for (int id : new int[] {R.id.account_submit, R.id.account_get_code, R.id.account_register,
				R.id.account_forgot, R.id.account_third}) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_account_form;
	}

	void setup(int title, int submit, int shownRow, View hidden) {
		((Zz_NomalActivity) getActivity()).showForumName(getString(title));
		submitView.setText(submit);
		// shownRow is shown by id; hidden is optional and may be null.
		findViewById(shownRow).setVisibility(View.VISIBLE);
		if (hidden != null) {
			hidden.setVisibility(View.GONE);
		}
	}

	static String text(EditText edit) {
		// Spaces around the input are dropped before use.
		return edit.getText().toString().trim();
	}

	void requestCode(IBasePresenterLinstener callback) {
		// A request within 30 minutes (1,800,000 ms) of the stored limit time is refused before
		// any dialog shows.
		if (System.currentTimeMillis() - NetworkChecker.getInstance().getCodeLimitTime() < CODE_LIMIT) {
			ToastUtil.showToast("验证码获取太频繁，请稍后再试");
			return;
		}
		showMessage("正在获取验证码…");
		AccountPresenter presenter = new AccountPresenter();
		// The callback is registered before getCode so that it receives the answer.
		presenter.registerListener(callback);
		presenter.getCode(getActivity(), text(phoneView));
	}

	void open(int type) {
		MActivityUtils.start(getActivity(), type, null, null);
	}
}
