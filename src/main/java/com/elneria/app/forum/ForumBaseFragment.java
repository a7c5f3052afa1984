/*
 * Gives forum fragments one reusable, non-cancelable progress dialog and a failure view that hides
 * itself and calls loadData again when tapped; a layout without that view gets a toast instead.
 * notifyDataSetChanged does nothing here and list screens override it.
 */
package com.elneria.app.forum;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.presentation.view.BaseFragment;
import com.elneria.chat.R;

import org.incoding.mini.utils.ToastUtil;

/**
 * Forum screens: a waiting message, and the "load failed, tap to retry" view (id public_fail_text).
 */
public abstract class ForumBaseFragment extends BaseFragment {

	private ProgressDialog waitDialog;

	public void showMessage(String message) {
		// Created lazily and reused, so repeated calls only change the text.
		if (waitDialog == null) {
			waitDialog = new ProgressDialog(getActivity());
			waitDialog.setCancelable(false);
		}
		waitDialog.setMessage(message);
		waitDialog.show();
	}

	public void endMessage() {
		// Does nothing if showMessage was never called.
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	public void onLoadFailed() {
		final View failView = findViewById(R.id.public_fail_text);
		// Screens whose layout lacks the view get a toast with the same text but no retry.
		if (failView == null) {
			ToastUtil.showToast("加载失败，点击重试");
			return;
		}
		if (failView instanceof TextView) {
			((TextView) failView).setText("加载失败，点击重试");
		}
		failView.setVisibility(View.VISIBLE);
		failView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				failView.setVisibility(View.GONE);
				loadData();
			}
		});
	}

	public void hideNoResult() {
		View failView = findViewById(R.id.public_fail_text);
		if (failView != null) {
			failView.setVisibility(View.GONE);
		}
	}

	public void notifyDataSetChanged() {
	}
}
