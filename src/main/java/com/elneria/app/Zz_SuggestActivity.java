/*
 * Feedback screen on a swipe-back base activity. initView finds the back control, title, submit
 * button and text box. initData sets the title, creates feedbackAgent and stores the result of its
 * b() in feedbackConversation, and setListener routes clicks to onClick. Submitting hides the
 * keyboard; non-empty text is handed to feedbackConversation, then a success toast shows and the
 * screen closes, while empty text only shows a warning toast. onResume and onPause report page
 * visits to PageTracker and MobclickAgent.
 */
package com.elneria.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tracking.sdk.agent.PageTracker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.chat.R;

import org.incoding.mini.utils.DeviceUtil;

/**
 * 应用程序建议界面
 */
public class Zz_SuggestActivity extends ABaseSwipeBackActivity implements
		View.OnClickListener {

	private LinearLayout navLeftView;
	private TextView titleView;
	private Button topicButton;// 提交建议

	private EditText contentEdit;// 建议和反馈内容输入框

	private com.umeng.fb.a_2 feedbackAgent;

	private com.umeng.fb.d.a_2 feedbackConversation;

	private FeedbackFragment feedbackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		navLeftView = (LinearLayout) findViewById(R.id.zz_nav_left);
		titleView = (TextView) findViewById(R.id.zz_nav_title);
		topicButton = (Button) findViewById(R.id.dialog_btn_topic);
		contentEdit = (EditText) findViewById(R.id.sent_to_suggest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.getInstance().onPageResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.getInstance().onPagePause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void initData() {
		titleView.setText(getResources().getString(R.string.suggest_title));
		// submitSuggest needs feedbackConversation, which is set only here.
		feedbackAgent = new com.umeng.fb.a_2(this);
		feedbackConversation = feedbackAgent.b();
	}

	@Override
	public void setListener() {
		navLeftView.setOnClickListener(this);
		topicButton.setOnClickListener(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_suggest_activity_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zz_nav_left:
			finish();
			break;
		case R.id.dialog_btn_topic:
			submitSuggest();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交建议内容
	 */
	private void submitSuggest() {
		String content = contentEdit.getEditableText().toString();
		DeviceUtil.hideIme(this, contentEdit);
		// Empty means no characters, so text made only of spaces still counts as content and is
		// sent.
		if (!TextUtils.isEmpty(content)) {
			feedbackConversation.a(content);
			feedbackConversation
					.a(new SuggestSyncListener(Zz_SuggestActivity.this));
			// The success toast and finish() follow the hand-off at once, without waiting for
			// SuggestSyncListener to report.
			Toast.makeText(Zz_SuggestActivity.this,
					R.string.suggest_content_success, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			Toast.makeText(Zz_SuggestActivity.this,
					R.string.suggest_content_no_empty, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
