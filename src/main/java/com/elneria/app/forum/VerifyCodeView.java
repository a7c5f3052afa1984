package com.elneria.app.forum;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.elneria.chat.R;

/**
 * The "get code" button: once a code is sent it stays disabled for a 60 second countdown.
 */
public class VerifyCodeView extends Button {

	private CountDownTimer timer;

	public VerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRequestCodeFinish(boolean finish) {
		if (timer != null) {
			timer.cancel();
		}
		setEnabled(!finish);
		setText(R.string.account_get_code);
		if (finish) {
			timer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long left) {
					setText(left / 1000 + "秒后重发");
				}

				@Override
				public void onFinish() {
					setRequestCodeFinish(false);
				}
			}.start();
		}
	}
}
