/*
 * Receives the camera callback for Zz_SendTopicActivity and passes the content box's text to
 * checkToCameraForPhone when that text is non-empty; the data argument is not used.
 */
package com.elneria.app;

import android.text.TextUtils;

import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController.OnCameraDataGetterListener;

class CameraDataListener implements OnCameraDataGetterListener {

	final Zz_SendTopicActivity activity;

	CameraDataListener(final Zz_SendTopicActivity activity) {this.activity=activity;}

	@Override
	public void onGetPhone(String data) {
		String content = activity.contentEdit.getText().toString();
		if( !TextUtils.isEmpty( content ) ){
			activity.checkToCameraForPhone(content);
		}
	}
	
}
