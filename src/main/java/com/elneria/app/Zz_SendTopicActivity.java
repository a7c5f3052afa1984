/*
 * Composes a new topic for the circle whose fid comes from the intent's news id. The face and
 * photo buttons toggle two panels, and at most one is visible at a time. The face and camera
 * listeners built with this activity edit the content. On send, the selected photo paths are
 * compressed first, and CompressSendListener receives the title and content as they read at that
 * moment.
 */
package com.elneria.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.dia.commentDialog.element.impl.FaceElement;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElement;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElementGalleryClickListener;
import com.elneria.app.dia.compress.ZzImgCopressController;
import com.elneria.chat.R;

import org.incoding.mini.utils.IntentUtils;
import org.incoding.mini.utils.ToastUtil;

/**
 * 发话题：标题、带表情的内容、相册或拍照的图片，发到打开时传入的圈子（fid）。
 */
public class Zz_SendTopicActivity extends ABaseSwipeBackActivity implements View.OnClickListener {

	EditText contentEdit;
	LoadingDialog loadingDialog;
	/** The circle fid: SetThreadRequest's first argument. */
	String fid;
	boolean sendSuccess;

	private EditText titleEdit;
	private FaceElement faceElement;
	private PhotoElement photoElement;

	@Override
	public void initView() {
		titleEdit = (EditText) findViewById(R.id.send_topic_title);
		contentEdit = (EditText) findViewById(R.id.send_topic_content);
		faceElement = (FaceElement) findViewById(R.id.send_topic_face);
		photoElement = (PhotoElement) findViewById(R.id.send_topic_photo);
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public void initData() {
		fid = IntentUtils.getNewsId(getIntent());
		((TextView) findViewById(R.id.zz_nav_title)).setText(R.string.send_topic_title);
	}

	@Override
	public void setListener() {
		findViewById(R.id.zz_nav_left).setOnClickListener(this);
		findViewById(R.id.dialog_btn_topic).setOnClickListener(this);
		findViewById(R.id.send_topic_face_btn).setOnClickListener(this);
		findViewById(R.id.send_topic_photo_btn).setOnClickListener(this);
		faceElement.setOnFaceClickListener(new FaceClickListener(this));
		photoElement.setOnCameraDataComeListener(new CameraDataListener(this));
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_send_topic_activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zz_nav_left:
			finish();
			IntentUtils.endSubActivity(this);
			break;
		case R.id.dialog_btn_topic:
			// PhotoElement.current_select_paths is static and also read by CommentDialog; the
			// title and content are read now, so edits made while compressing are not sent.
			new ZzImgCopressController(this).compress(PhotoElement.current_select_paths,
					new CompressSendListener(this, titleEdit.getText().toString(), contentEdit.getText().toString()));
			break;
		case R.id.send_topic_face_btn:
			showPanel(faceElement, photoElement);
			break;
		case R.id.send_topic_photo_btn:
			showPanel(photoElement, faceElement);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the other panel first, then flips this one, so a second tap on the same button closes
	 * it.
	 */
	private void showPanel(View panel, View other) {
		other.setVisibility(View.GONE);
		panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public Context getContext() {
		return this;
	}

	public void Toast(String message) {
		ToastUtil.showToast(message);
	}

	/** After the camera the face codes of the content are drawn as images again (spans are lost if the screen was recreated). */
	void checkToCameraForPhone(String content) {
		contentEdit.setText(ImgOperateController.getInstance(this).operateContainesImgMeg(content));
		// Puts the cursor after the restored text so typing continues at the end.
		contentEdit.setSelection(contentEdit.length());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PhotoElementGalleryClickListener.onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Not cancelable, so neither the back key nor an outside tap closes it; only dismissDialog or
	 * dismiss does.
	 */
	static class LoadingDialog extends ProgressDialog {

		LoadingDialog(Context context) {
			super(context);
			setCancelable(false);
		}

		void showDialog(String message) {
			setMessage(message);
			show();
		}

		void dismissDialog() {
			dismiss();
		}
	}
}
