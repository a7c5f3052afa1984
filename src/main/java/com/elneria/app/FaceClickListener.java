/*
 * Inserts a tapped emoticon into Zz_SendTopicActivity's content box, using ImgOperateController to
 * render the face looked up by its key in FaceImgLibrary's map.
 */
package com.elneria.app;

import com.elneria.app.dia.commentDialog.FaceImgLibrary;
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.dia.commentDialog.adapters.FaceGridViewAdapter.OnFaceClickListener;
import com.elneria.chat.R;

class FaceClickListener implements OnFaceClickListener {

	final Zz_SendTopicActivity activity;

	FaceClickListener(final Zz_SendTopicActivity activity) {this.activity=activity;}

	@Override
	public void onClickFace(String str) {
		// The insert is refused only when the text already holds exactly 10 faces, and the count
		// is checked before anything is appended.
		if(ImgOperateController.getInstance(activity.getContext()).getMsgFaceCount(activity.contentEdit.getText().toString()) == 10){
			activity.Toast(activity.getContext().getResources().getString(R.string.face_select_more));
			return;
		}
		
		activity.contentEdit.append(ImgOperateController.getInstance(activity.getContext()).faceToEdit(str, FaceImgLibrary.getInstance().getAllFacesByMap().get(str)));
		
	}
	
}
