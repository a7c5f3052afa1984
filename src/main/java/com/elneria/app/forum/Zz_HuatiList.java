/*
 * The circle page for the fid taken from the intent. loadData fills the description view, then the
 * parent loads the head row and the topics. Each sort button's index picks a NomalSortType and
 * reloads the list. The post button opens the topic editor and sets posting, so the list reloads
 * once on return. Joining sends a request with the inherited joined listener, and onJoined
 * reloads.
 */
package com.elneria.app.forum;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.Zz_NomalActivity.NomalSortType;
import com.elneria.app.Zz_SendTopicActivity;
import com.elneria.app.api.ForumApi;
import com.elneria.app.api.ServerApi;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.net.Jq_HttpClient;

import org.incoding.mini.utils.IntentUtils;

/**
 * The circle page (sub-activity type 2, fid): description, sort bar, post entry, head row with join, topics.
 */
public class Zz_HuatiList extends Zz_HuatiWaterList {

	/**
	 * The order must match NomalSortType.values(), because onClick uses the button's index as the
	 * ordinal. For example, the third entry selects values()[2].
	 */
	private static final int[] SORTS = { R.id.circle_sort_newest, R.id.circle_sort_reply, R.id.circle_sort_essence,
			R.id.circle_sort_hot };

	private boolean posting;

	@Override
	public void onResume() {
		super.onResume();
		// The flag is set only when the topic editor is started. It is cleared before reloading,
		// so only the first resume after posting refreshes the list.
		if (posting) {
			posting = false;
			reload(true);
		}
	}

	@Override
	protected void onJoined() {
		reload(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_circle_page;
	}

	@Override
	protected void putObtains() {
		super.putObtains();
		adapter.put(8, new QuanziItemObtain(this) {
			@Override
			protected String sub(BeanQuanziItem item) {
				return getString(R.string.circle_counts, item.getMembers(), item.getThreads());
			}

			@Override
			protected String action(BeanQuanziItem item) {
				return getString(item.getIsjoin() == 1 ? R.string.circle_joined : R.string.circle_join);
			}
		});
	}

	@Override
	public void initData() {
		// The fid must be set here, before loadData and reload read it. Nothing else from the
		// parent's initData runs.
		fid = IntentUtils.getNewsId(getActivity().getIntent());
	}

	@Override
	public void setListener() {
		super.setListener();
		for (int id : SORTS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.circle_post).setOnClickListener(this);
	}

	@Override
	public void loadData() {
		Jq_HttpClient.request(new ForumApi.ForumInfoClient(fid,
				new DescriptionHolder((TextView) findViewById(R.id.circle_desc))));
		super.loadData();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < SORTS.length; i++) {
			if (SORTS[i] == v.getId()) {
				// Every sort button is recoloured, so exactly one shows the selected colour.
				for (int id : SORTS) {
					((TextView) findViewById(id)).setTextColor(getResources().getColor(
							id == v.getId() ? R.color.zz_tab_selected : R.color.zz_tab_normal));
				}
				// The sort is changed before reload so that the new topic request uses it.
				sort = NomalSortType.values()[i];
				reload(true);
				return;
			}
		}
		if (v.getId() == R.id.circle_post) {
			if (LoginGuard.checkLogin(getActivity())) {
				posting = true;
				Intent intent = new Intent(getActivity(), Zz_SendTopicActivity.class);
				IntentUtils.setNewsId(intent, fid);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.circle_action && ((BeanQuanziItem) v.getTag()).getIsjoin() == 0
				&& LoginGuard.checkLogin(getActivity())) {
			showMessage("正在加入圈子…");
			Jq_HttpClient.request(new ServerApi.ForumJoinRequest(fid, joined));
		} else if (!(v.getTag() instanceof BeanQuanziItem)) {
			super.onClick(v);
		}
	}
}
