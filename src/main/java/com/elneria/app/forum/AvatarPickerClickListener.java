/*
 * Handles the two-item avatar source dialog by launching either an image chooser or the camera,
 * with results returned to the user-info fragment. Item 0 starts an image picker with request code
 * 1; item 1 starts the camera with request code 2. Both first clear any old photoFile and make
 * sure its parent directory exists.
 */
package com.elneria.app.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.incoding.mini.utils.DeviceUtil;
import org.incoding.mini.utils.ToastUtil;

class AvatarPickerClickListener implements android.content.DialogInterface.OnClickListener {
	final Zz_UserInfos userInfos;

	AvatarPickerClickListener(Zz_UserInfos infos) {
		userInfos = infos;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				// A leftover photo file is removed first, so the camera cannot leave an older
				// image in the same place.
				if (userInfos.photoFile.exists()) {
					userInfos.photoFile.delete();
				}
				if (!userInfos.photoFile.getParentFile().exists()) {
					userInfos.photoFile.getParentFile().mkdirs();
				}
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				// This replaces ACTION_PICK, so the intent that is sent is ACTION_GET_CONTENT for
				// any image type.
				intent.setAction(Intent.ACTION_GET_CONTENT);
				userInfos.startActivityForResult(intent, 1);
				break;

			case 1:
				if (userInfos.photoFile.exists()) {
					userInfos.photoFile.delete();
				}
				if (!userInfos.photoFile.getParentFile().exists()) {
					userInfos.photoFile.getParentFile().mkdirs();
				}
				// The camera is launched only when external storage is present, because it writes
				// its output to photoFile. Without storage, a toast is shown instead.
				if (DeviceUtil.existSDCard(userInfos.getActivity())) {
					Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(userInfos.photoFile));
					cameraintent.putExtra("orientation", 0);
					userInfos.startActivityForResult(cameraintent, 2);
				} else {
					ToastUtil.showToast("检查sd卡不存在");
				}
				break;

			default:
				break;
		}
	}
}
