/*
 * Fills the user-info edit views from values already stored on the Zz_UserInfos fragment. It sets
 * the nickname, user name and email. For the avatar and background it prefers bytes held in
 * ProfileImageCache and falls back to loading from URLs. It then selects the radio button that
 * matches the sex code.
 */
package com.elneria.app.forum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.mini.app.commont.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.app.global.ProfileImageCache;
import com.elneria.chat.R;

class UserInfoViewsUpdater implements Runnable {
	final Zz_UserInfos userInfos;

	UserInfoViewsUpdater(Zz_UserInfos infos) {
		userInfos = infos;
	}

	public void run() {
		userInfos.nickView.setText(userInfos.nickText);
		userInfos.userNameView.setText(userInfos.userNameText);
		// An empty email leaves whatever text the email view already had.
		if (!TextUtils.isEmpty(userInfos.emailText)) {
			userInfos.emailView.setText(userInfos.emailText);
		}

		// a locally picked image takes precedence over the remote one
		if (ProfileImageCache.avatarBytes != null) {
			// The avatar is decoded synchronously from the whole cached byte array on the calling
			// thread.
			Bitmap bitmap = BitmapFactory.decodeByteArray(ProfileImageCache.avatarBytes, 0, ProfileImageCache.avatarBytes.length);
			userInfos.avatarView.setImageBitmap(bitmap);
		} else {
			ImageLoader.getInstance().displayImage(userInfos.avatarUrl, userInfos.avatarView);
		}

		// The background follows the same rule as the avatar. Its fallback loads the URL with the
		// list user-background image config.
		if (ProfileImageCache.backgroundBytes != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(ProfileImageCache.backgroundBytes, 0, ProfileImageCache.backgroundBytes.length);
			userInfos.backgroundView.setImageBitmap(bitmap);
		} else {
			ImageLoader.getInstance().displayImage(userInfos.backgroundUrl, userInfos.backgroundView, ImageConfig.zz_list_img_user_bg);
		}
		RadioGroup radios = (RadioGroup) userInfos.findViewById(R.id.radioButtonGroup);
		// Mapping: "1" selects button 1, "3" or "0" selects button 3, "2" selects button 2, and
		// "4" selects button 4. Any other value, or null, leaves the current selection unchanged.
		if ("1".equals(userInfos.sex)) {
			radios.check(R.id.radioButton1);
		}
		if ("3".equals(userInfos.sex) || "0".equals(userInfos.sex)) {
			radios.check(R.id.radioButton3);
		}
		if ("2".equals(userInfos.sex)) {
			radios.check(R.id.radioButton2);
		}
		if ("4".equals(userInfos.sex)) {
			radios.check(R.id.radioButton4);
		}
	}
}
