/*
 * Hosts one screen chosen by the sub-activity type in the launching intent. initData reads the
 * type and the circle name, and loadData puts the matching fragment into the container. Fragments
 * and request listeners call back into the public methods to set the title, redraw the detail bar
 * through NomalDetailUpdater, hide the loading view or delete the topic in currentItem. The
 * comment, share and praise clicks all act on currentItem.
 */
package com.elneria.app;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.api.ServerApi;
import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElementGalleryClickListener;
import com.elneria.app.forum.Zz_CommentShow;
import com.elneria.app.forum.Zz_CommentShowToPtid;
import com.elneria.app.forum.Zz_FreadSearchListFm;
import com.elneria.app.forum.Zz_HuatiList;
import com.elneria.app.forum.Zz_HuatiNomal;
import com.elneria.app.forum.Zz_HuatiToPage;
import com.elneria.app.forum.Zz_MyGuanzhu;
import com.elneria.app.forum.Zz_MyGuanzhuMy;
import com.elneria.app.forum.Zz_MyQuanziList;
import com.elneria.app.forum.Zz_QuanziListList;
import com.elneria.app.forum.Zz_QuanziSearchListFm;
import com.elneria.app.forum.Zz_QuanziSelectList;
import com.elneria.app.forum.Zz_RegIndexUserinfo;
import com.elneria.app.forum.Zz_Seting;
import com.elneria.app.forum.Zz_UserHome;
import com.elneria.app.forum.Zz_UserInfos;
import com.elneria.app.forum.Zz_UserLogin;
import com.elneria.app.forum.Zz_UserLogin_ForgotPassword;
import com.elneria.app.forum.Zz_UserLogin_NewPasswod;
import com.elneria.app.forum.Zz_UserRegister_MobilePhone;
import com.elneria.app.presentation.view.message.huanxin.Zz_Chat;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.net.Jq_HttpClient;

import org.incoding.mini.utils.IntentUtils;

/**
 * Hosts the sub-activity screens: the fragment for the intent's type, a title and the detail bottom bar.
 */
public class Zz_NomalActivity extends ABaseSwipeBackActivity implements View.OnClickListener {

	/**
	 * Sort choices for thread lists; each maps to the order string returned by getOrderBy, for
	 * example HOT gives heats.
	 */
	public enum NomalSortType {
		NEWEST("dateline"), REPLAY("replies"), ESSENSE("digest"), HOT("heats");

		private final String orderBy;

		NomalSortType(String orderBy) {
			this.orderBy = orderBy;
		}

		public String getOrderBy() {
			return orderBy;
		}
	}

	/**
	 * The thread that the detail bar and the click handlers act on; it must be set before
	 * deleteTopic runs or a share or praise click arrives.
	 */
	public Bean_Item currentItem;

	private TextView titleView;
	private View loadingView;
	private int type;
	private String quanziName;

	@Override
	public void initView() {
		titleView = (TextView) findViewById(R.id.zz_nav_title);
		loadingView = findViewById(R.id.nomal_loading);
	}

	@Override
	public void initData() {
		// initView has already run, so titleView exists when showForumName is called below.
		type = IntentUtils.getSubActivityType(getIntent());
		quanziName = IntentUtils.getQuanziName(getIntent());
		showForumName(quanziName);
	}

	@Override
	public void setListener() {
		findViewById(R.id.zz_nav_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				IntentUtils.endSubActivity(Zz_NomalActivity.this);
			}
		});
	}

	@Override
	public void loadData() {
		Fragment fragment = createFragment(type);
		// An unknown type gives null and leaves the container empty.
		if (fragment != null) {
			getFragmentManager().beginTransaction().replace(R.id.nomal_fragment_container, fragment).commit();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_nomal_activity;
	}

	Fragment createFragment(int type) {
		// Type 7 and values below 2 or above 25 have no screen; types 18, 24 and 25 all open the
		// user home.
		switch (type) {
		case 2: return new Zz_HuatiList();
		case 3: return new Zz_HuatiNomal();
		case 4: return new Zz_HuatiToPage();
		case 5: return new Zz_CommentShow();
		case 6: return new Zz_CommentShowToPtid();
		case 8: return new Zz_UserLogin();
		case 9: return new Zz_UserRegister_MobilePhone();
		case 10: return new Zz_RegIndexUserinfo();
		case 11: return new Zz_UserLogin_ForgotPassword();
		case 12: return new Zz_UserLogin_NewPasswod();
		case 13: return new Zz_MyGuanzhu();
		case 14: return new Zz_MyGuanzhuMy();
		case 15: return new Zz_MyQuanziList();
		case 16: return new Zz_QuanziListList();
		case 17: return new Zz_QuanziSelectList();
		case 18: case 24: case 25: return new Zz_UserHome();
		case 19: return new Zz_QuanziSearchListFm();
		case 20: return new Zz_FreadSearchListFm();
		case 21: return new Zz_UserInfos();
		case 22: return new Zz_Seting();
		case 23: return new Zz_Chat();
		default:
			return null;
		}
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	public void showForumName(String fname) {
		titleView.setText(fname);
	}

	public void bindThread(Bean_Item thread) {
		new NomalDetailUpdater(this, thread).run();
	}

	/**
	 * Unlike bindThread, this also puts the topic's forum name in the title before redrawing.
	 */
	public void showTopic(Bean_Item topic) {
		showForumName(topic.getFname());
		new NomalDetailUpdater(this, topic).run();
	}

	public void deleteTopic() {
		// The loading view stays visible until hideLoading is called; the request deletes by
		// currentItem's tid.
		loadingView.setVisibility(View.VISIBLE);
		Jq_HttpClient.request(new ServerApi.DeleteThreadRequest(currentItem.getTid(), new DeleteTopicListener(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Assumes the container holds a Zz_HuatiNomal (type 3); any other fragment there makes
		// this cast throw.
		case R.id.nomal_comment_content:
			((Zz_HuatiNomal) getFragmentManager().findFragmentById(R.id.nomal_fragment_container)).comment();
			break;
		case R.id.nomal_share_content:
			// Shares only the subject text of currentItem, through the system chooser.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, currentItem.getSubject());
			startActivity(Intent.createChooser(share, getString(R.string.nomal_share)));
			break;
		default:
			// Praise happens once per item: an item already praised is skipped, and LoginGuard is
			// asked only for unpraised ones. The count is raised and redrawn before the request
			// goes out, so 4 shows as 5 at once, without waiting for the server.
			if (!currentItem.isPraise() && LoginGuard.checkLogin(this)) {
				currentItem.setPraise(true);
				currentItem.setRecommend_add(currentItem.getRecommend_add() + 1);
				new NomalDetailUpdater(this, currentItem).run();
				Jq_HttpClient.request(new ServerApi.RecommendThreadRequest(currentItem.getTid(), new NomalResultListener(this)));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go both to the photo picker handler and to the hosted fragment, so either one
		// can pick up camera or album results.
		PhotoElementGalleryClickListener.onActivityResult(this, requestCode, resultCode, data);
		Fragment fragment = getFragmentManager().findFragmentById(R.id.nomal_fragment_container);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
