/*
 * Wires six test buttons to third-party login actions. Each click builds a fresh LoginSupport or
 * presenter with a listener that gets this activity, so no action reuses state from an earlier
 * click. QQ and WeChat go through the same authorize call, and the listener passed in decides
 * between login and registration handling.
 */
package com.elneria.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elneria.app.module.support.login.LoginSupport;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.presenter.login.AccountPresenter;
import com.elneria.app.presentation.presenter.user.UserInfoPresenter;
import com.elneria.chat.R;

/**
 * Third-party login test screen: QQ / WeChat login and registration, log out, user info. The phone number and
 * password typed here are the account that a QQ / WeChat login binds to when the server answers 2117.
 */
public class TextActivity extends Activity implements View.OnClickListener {

	/**
	 * In onCreate each id here gets this activity as its click listener, so an id handled in
	 * onClick must also be listed here.
	 */
	private static final int[] BUTTONS = {R.id.text_qq_login, R.id.text_wx_login, R.id.text_qq_register,
			R.id.text_wx_register, R.id.text_logout, R.id.text_user_info};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zz_text_activity);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * Returns the current text of the EditText with this id, and throws ClassCastException if that
	 * view is not an EditText.
	 */
	String input(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_qq_login:
			new LoginSupport(new AccreditLoginListener(this)).authorize(AccountType.QQ_TYPE);
			break;
		case R.id.text_wx_login:
			new LoginSupport(new AccreditLoginListener(this)).authorize(AccountType.WEIXIN_TYPE);
			break;
		case R.id.text_qq_register:
			new LoginSupport(new RegisterAccreditListener(this)).authorize(AccountType.QQ_TYPE);
			break;
		case R.id.text_wx_register:
			new LoginSupport(new RegisterAccreditListener(this)).authorize(AccountType.WEIXIN_TYPE);
			break;
		case R.id.text_logout:
			// The listener is registered before logout is called, so it is in place when the
			// presenter reports back.
			AccountPresenter logout = new AccountPresenter();
			logout.registerListener(new LogoutPresenterListener(this));
			logout.logout(this);
			break;
		case R.id.text_user_info:
			UserInfoPresenter userInfo = new UserInfoPresenter();
			userInfo.registerListener(new UserInfoPresenterListener(this));
			userInfo.onExecute();
			break;
		}
	}
}
