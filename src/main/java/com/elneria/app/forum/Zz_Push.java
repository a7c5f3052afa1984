/*
 * The notice tab. Header children pick the notice type, and each pick reloads the list. loadData
 * records which user the list was loaded for. onResume reloads when a different user is logged in,
 * and showing the tab always reloads. A notice tap opens, in this order of preference, its
 * comment, its topic, or the notifier's home. The follow button toggles following the notifier.
 */
package com.elneria.app.forum;

import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.api.ServerApi;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_MainPushItem;
import com.jq.commont.net.Jq_HttpClient;

/**
 * Tab 2, the notices (all, post, approving or system; 15 a page): a notice opens its comment, its topic or the
 * notifier's home, and its button follows or unfollows the notifier.
 */
public class Zz_Push extends PeopleListFragment {
	private int type = ServerApi.NoticeListRequest.TYPE_ALL;
	/**
	 * The uid of the user logged in at the last loadData, or null when logged out.
	 */
	private String loadedFor;

	@Override
	int getHeaderLayout() {
		return R.layout.zz_push_header;
	}

	@Override
	public void initData() {
		adapter.put(0, new PeopleRowObtain(this, true));
		// Each header child's tag must hold the notice type as a numeric string. onClick parses
		// it.
		for (int i = 0; i < ((ViewGroup) header).getChildCount(); i++) {
			((ViewGroup) header).getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void loadData() {
		NetworkChecker checker = NetworkChecker.getInstance();
		loadedFor = checker.isLogin() ? checker.getUser().getUid() : null;
		super.loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		NetworkChecker checker = NetworkChecker.getInstance();
		// For example, switching to another account and coming back makes the uid differ, so the
		// list reloads. Being logged out never reloads here.
		if (!isHidden() && checker.isLogin() && !checker.getUser().getUid().equals(loadedFor)) {
			loadData();
		}
	}

	@Override
	void request(int page) {
		Jq_HttpClient.request(new ServerApi.NoticeListRequest(type, page, this));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Every time the tab becomes visible, the list reloads, even when nothing changed.
		if (!hidden) {
			loadData();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof String) {
			// The new type is stored before reloading so that request sends it.
			type = Integer.parseInt((String) v.getTag());
			loadData();
			return;
		}
		Bean_MainPushItem item = (Bean_MainPushItem) v.getTag();
		if (v.getId() == R.id.people_follow) {
			showMessage("请稍候...");
			Jq_HttpClient.request(item.isGuanzhu ? new ServerApi.FollowDeleteRequest(item.getUid(), new PushUnfollowListener(this, item))
					: new ServerApi.FollowAddRequest(item.getUid(), new PushFollowListener(this, item)));
		} else if (item.getPid() != null) {
			MActivityUtils.start(getActivity(), 6, item.getTid(), null, item.getPid());
		} else if (item.getTid() != null) {
			MActivityUtils.startTidActivity(getActivity(), item.getTid(), null);
		} else {
			open(getActivity(), 18, item.getUid(), item.getNickName());
		}
	}
}
