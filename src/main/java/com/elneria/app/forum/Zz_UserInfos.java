/*
 * Edits the signed-in user's profile. loadData fetches the details, the reply fills the string
 * fields, and UserInfoViewsUpdater pushes them into the views via mHandler. A picked image is read
 * fully into memory and stored in both ProfileImageCache and GlobalData; initData clears both so a
 * fresh screen starts with no pending image. Save copies the nickname and sex into GlobalData and
 * sends SetUserInfoRequest, which receives only the listener. onResult finishes the activity on a
 * successful save.
 */
package com.elneria.app.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.api.ServerApi;
import com.elneria.app.global.GlobalData;
import com.elneria.app.global.ProfileImageCache;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_UserInfo;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Type 21, edit my profile: nickname, avatar and background (gallery or camera), sex.
 */
public class Zz_UserInfos extends ForumBaseFragment implements Jq_HttpLinstener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Camera output file; onActivityResult reads it back for any request code other than 1.
	 */
	File photoFile;
	TextView nickView, userNameView, emailView;
	String nickText, userNameText, emailText;
	ImageView avatarView, backgroundView;
	/**
	 * sex holds the gender code as text: 1 to 4 from the radio group, 0 by default, or the
	 * server's value.
	 */
	String avatarUrl, backgroundUrl, sex;
	/**
	 * True when the background view opened the picker, false for the avatar.
	 */
	private boolean pickBackground;
	private final Handler mHandler = new Handler();

	@Override
	public int getLayoutId() {
		return R.layout.zz_user_infos;
	}

	@Override
	public void initView() {
		nickView = (TextView) findViewById(R.id.infos_nick);
		userNameView = (TextView) findViewById(R.id.infos_name);
		emailView = (TextView) findViewById(R.id.infos_email);
		avatarView = (ImageView) findViewById(R.id.infos_avatar);
		backgroundView = (ImageView) findViewById(R.id.infos_bg);
	}

	@Override
	public void initData() {
		// Default code until the server reply or a radio choice replaces it.
		sex = "0";
		photoFile = new File(Environment.getExternalStorageDirectory(), "elneria/zz_photo.jpg");
		// Chained assignments keep the cache copy and the GlobalData copy equal, both starting
		// empty.
		ProfileImageCache.avatarBytes = GlobalData.image1Data = null;
		ProfileImageCache.backgroundBytes = GlobalData.image2Data = null;
	}

	@Override
	public void setListener() {
		avatarView.setOnClickListener(this);
		backgroundView.setOnClickListener(this);
		findViewById(R.id.infos_save).setOnClickListener(this);
		((RadioGroup) findViewById(R.id.radioButtonGroup)).setOnCheckedChangeListener(this);
	}

	@Override
	public void loadData() {
		Jq_HttpClient.request(new ServerApi.GetUserDetailRequest(NetworkChecker.getInstance().getUser().getUid(), this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.infos_save) {
			GlobalData.nickName = nickView.getText().toString();
			// sex only ever holds a decimal number string, so parseInt does not throw here.
			GlobalData.sex = Integer.parseInt(sex);
			GlobalData.forumIds.clear();
			showMessage("正在保存...");
			Jq_HttpClient.request(new ServerApi.SetUserInfoRequest(this));
			return;
		}
		// Remembered now because the picked image arrives later through onActivityResult.
		pickBackground = v == backgroundView;
		new AlertDialog.Builder(getActivity()).setItems(new String[] { "从相册选择", "拍照" }, new AvatarPickerClickListener(this))
				.setNegativeButton(R.string.zz_dialog_cancel, new DismissDialogListener(this)).show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Buttons 1, 2 and 4 map to their own codes; any other checked id maps to 3.
		sex = checkedId == R.id.radioButton1 ? "1" : checkedId == R.id.radioButton2 ? "2" : checkedId == R.id.radioButton4 ? "4" : "3";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the current images untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Request code 1 is the gallery, read through the content resolver; any other code reads
		// the camera file.
		try (InputStream in = requestCode == 1 ? getActivity().getContentResolver().openInputStream(data.getData())
				: new FileInputStream(photoFile)) {
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks and stops once read returns -1 or 0.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			ToastUtil.showToast("读取图片失败");
			return;
		}
		if (pickBackground) {
			ProfileImageCache.backgroundBytes = GlobalData.image2Data = out.toByteArray();
		} else {
			ProfileImageCache.avatarBytes = GlobalData.image1Data = out.toByteArray();
		}
		// Captures the typed nickname before the views are refreshed from the fields.
		nickText = nickView.getText().toString();
		mHandler.post(new UserInfoViewsUpdater(this));
	}

	@Override
	public void onResult(Base_Bean bean) {
		// The progress message is closed for every reply, the detail load included.
		endMessage();
		if (getActivity() == null) {
			return;
		}
		if (!bean.isSucess()) {
			// When handleBeanError reports it did not handle the error, a generic retry toast is
			// shown.
			if (!LoginGuard.handleBeanError(getActivity(), bean)) {
				ToastUtil.showToast("请求超时，请重试");
			}
		} else if (bean instanceof Bean_List.BeanUserInfoDate) {
			Bean_UserInfo user = ((Bean_List.BeanUserInfoDate) bean).getData();
			nickText = user.getNickName();
			userNameText = user.getUsername();
			emailText = user.getEmail();
			avatarUrl = user.getAvatar();
			backgroundUrl = user.getAvatar_bg();
			// Stored as text to match the codes onCheckedChanged produces.
			sex = String.valueOf(user.getSex());
			mHandler.post(new UserInfoViewsUpdater(this));
		} else {
			ToastUtil.showToast("保存成功");
			getActivity().finish();
		}
	}
}
