package com.elneria.app.apt.wrap;

import android.text.TextUtils;
import android.view.View;

/**
 * On click, opens split[1] in the image dialog when it is present and non-empty, otherwise
 * split[0], as registered while binding.
 */
class AttachImageClickListener implements View.OnClickListener {
	final TopicPollViewObtain owner;
	private final String[] split;

	AttachImageClickListener(TopicPollViewObtain topicPollViewObtain, String[] split) {
		owner = topicPollViewObtain;
		this.split=split;
	}

	public void onClick(View arg0) {
		if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
			owner.mImgDialog.showImage(split[1]);
		}else{
			owner.mImgDialog.showImage(split[0]);
		}
	}
}
