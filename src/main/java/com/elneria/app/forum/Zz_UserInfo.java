/*
 * Drives the signed-in user's own centre tab. The header shows profile counts and entries, and a
 * single list slot shows the user's topics. Data comes through UserInfoPresenter rather than the
 * base paging, so loadData and request are empty and refreshUserInfo triggers the presenter. A
 * chat-manager event listener and onResume both post UnreadBadgeUpdater onto mHandler to refresh
 * the unread badge. route maps header entry ids to screen types and is reused by Zz_UserHome.
 */
package com.elneria.app.forum;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.apt.wrap.MyHuaTiItemObtain;
import com.elneria.app.presentation.presenter.user.UserInfoPresenter;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 3, my centre: profile, counts and entries (each opening its screen), unread chat badge, my topics.
 */
public class Zz_UserInfo extends PeopleListFragment {
	/**
	 * IDS, LABELS and TYPES are parallel arrays: index i pairs an entry id with its title and
	 * screen type, e.g. user_forums → people_forums → type 15.
	 */
	static final int[] IDS = { R.id.user_threads, R.id.user_posts, R.id.user_forums, R.id.user_follows, R.id.user_fans,
			R.id.user_edit, R.id.user_search, R.id.user_settings };
	static final int[] LABELS = { R.string.people_threads, R.string.people_posts, R.string.people_forums,
			R.string.people_follows, R.string.people_fans, R.string.people_edit, R.string.people_search, R.string.people_settings };
	/**
	 * 24 and 25 are the own-topics and own-replies types that Zz_UserHome handles.
	 */
	private static final int[] TYPES = { 24, 25, 15, 13, 14, 21, 20, 22 };
	String avatarUrl, userName, email, nickName, avatarBgUrl;
	int sex, credits, friendNum, threadNum, postsNum, forumNum, followNum;
	List<Bean_Item> threadList = new ArrayList<>();
	TextView unreadCountView;
	View unreadBadgeView;
	private final UserInfoPresenter presenter = new UserInfoPresenter();
	/**
	 * A single instance is kept so the very object registered with the chat manager is the one
	 * reused in onResume.
	 */
	private final UnreadBadgeListener badgeListener = new UnreadBadgeListener(this);

	static class UnreadBadgeListener implements EMEventListener {
		final Zz_UserInfo userInfo;

		UnreadBadgeListener(Zz_UserInfo userInfo) {
			this.userInfo = userInfo;
		}

		@Override
		public void onEvent() {
			// Posts instead of updating here, so the badge change runs on mHandler's thread.
			userInfo.mHandler.post(new UnreadBadgeUpdater(this));
		}
	}

	/** Opens the list or screen of a count or entry of zz_user_header for uid. */
	static void route(Activity activity, int id, String uid) {
		// Scans every entry; an id with no match opens nothing.
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == id) {
				open(activity, TYPES[i], uid, activity.getString(LABELS[i]));
			}
		}
	}

	@Override
	int getHeaderLayout() {
		return R.layout.zz_user_header;
	}

	@Override
	public void initData() {
		MyHuaTiItemObtain topics = new MyHuaTiItemObtain(null);
		topics.setMyHome(true);
		adapter.put(0, topics);
		unreadCountView = (TextView) header.findViewById(R.id.user_unread);
		// The count text view itself serves as the badge view.
		unreadBadgeView = unreadCountView;
		header.findViewById(R.id.user_centre_actions).setVisibility(View.VISIBLE);
		// Starts at index 5: only edit, search and settings get this fragment as click listener
		// here.
		for (int i = 5; i < IDS.length; i++) {
			header.findViewById(IDS[i]).setOnClickListener(this);
		}
		// Results of refreshUserInfo reach the fragment through UserInfoCallback.
		presenter.registerListener(new UserInfoCallback(this));
		EMChatManager.getInstance().registerEventListener(badgeListener);
	}

	@Override
	public void loadData() {
	}

	@Override
	void request(int page) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both refreshes are posted, so they run on mHandler after onResume returns.
		mHandler.post(new UserInfoUnreadRefresher(this));
		mHandler.post(new UnreadBadgeUpdater(badgeListener));
	}

	public void refreshUserInfo() {
		presenter.onExecute();
	}

	@Override
	public void onClick(View v) {
		// Every entry needs a signed-in user, whose uid is passed to route.
		if (LoginGuard.checkLogin(getActivity())) {
			route(getActivity(), v.getId(), NetworkChecker.getInstance().getUser().getUid());
		}
	}
}
