/*
 * Opens the image reference given at construction in the owner's image dialog when the bound view
 * is tapped.
 */
package com.elneria.app.apt.wrap;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final TopicPollViewObtain owner;
	private final String imageRef;

	ImageClickListener(TopicPollViewObtain topicPollViewObtain, String imageRef) {
		owner = topicPollViewObtain;
		this.imageRef=imageRef;
	}

	public void onClick(View arg0) {
		owner.mImgDialog.showImage(imageRef);
	}
}
