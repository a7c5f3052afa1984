package com.elneria.app.forum;

import android.os.Handler;
import android.widget.TextView;

/**
 * Shows an amount text (the user's credits) on the UI thread: the first text through PriceTextRunnable, later
 * ones through PriceTextRefreshRunnable.
 */
class PriceTextHolder {
	final Holder holder = new Holder();
	private final Handler handler;
	private boolean shown;

	static class Holder {
		TextView text;
	}

	PriceTextHolder(TextView text, Handler handler) {
		holder.text = text;
		this.handler = handler;
	}

	void setPrice(String text) {
		handler.post(shown ? new PriceTextRefreshRunnable(this, text) : new PriceTextRunnable(this, text));
		shown = true;
	}
}
