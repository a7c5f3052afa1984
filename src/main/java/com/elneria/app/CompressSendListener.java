/*
 * Sends a new topic once its images are compressed. onStart shows the activity's loading dialog.
 * onCompletion builds a SetThreadRequest for the activity's fid with the stored title, the stored
 * content and the compressed image paths, then hands it to Jq_HttpClient. SendTopicResultListener
 * later reaches the activity through this object.
 */
package com.elneria.app;

import com.jq.commont.net.Jq_HttpClient;
import com.elneria.app.api.ServerApi.SetThreadRequest;
import com.elneria.app.dia.compress.ZzImgCopressController.OnCompressListener;

import java.util.List;

class CompressSendListener implements OnCompressListener {

	final Zz_SendTopicActivity activity;

	private final String topicContent;

	private final String topicTitle;

	CompressSendListener(final Zz_SendTopicActivity activity,final String topicTitle,final String topicContent) {this.activity=activity;this.topicTitle=topicTitle;this.topicContent=topicContent;}

	@Override
	public void onStart() {
		activity.loadingDialog.showDialog("主题发送中.......");
	}

	@Override
	public void onCompletion(List<String> obj) {

		SetThreadRequest request = new SetThreadRequest(activity.fid,
				new SendTopicResultListener(this));
		request.setSubject(topicTitle);
		request.setMessage(topicContent);
		request.setImagePaths(obj);
		Jq_HttpClient.request(request);
	}
	
}
