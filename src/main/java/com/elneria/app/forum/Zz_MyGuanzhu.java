/*
 * Lists the people followed by the user whose id is the intent's newsId, one page per request. A
 * row tap opens the person's home. The follow button goes to toggle, which subclasses may
 * override.
 */
package com.elneria.app.forum;

import android.view.View;

import com.elneria.app.api.ServerApi;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.net.Jq_HttpClient;

import org.incoding.mini.utils.IntentUtils;

/**
 * The people a user (newsId) follows; a row opens that person's home, its button follows them.
 */
public class Zz_MyGuanzhu extends PeopleListFragment {
	String showUid;

	@Override
	public void initData() {
		showUid = IntentUtils.getNewsId(getActivity().getIntent());
		adapter.put(0, new PeopleRowObtain(this, true));
	}

	@Override
	void request(int page) {
		Jq_HttpClient.request(new ServerApi.FollowListRequest(showUid, page, this));
	}

	@Override
	public void onClick(View v) {
		// Every clickable view here is expected to carry a Bean_Flow tag.
		Bean_Flow mb = (Bean_Flow) v.getTag();
		if (v.getId() != R.id.people_follow) {
			open(getActivity(), 18, mb.getUid(), mb.getNickName());
		} else {
			toggle(mb);
		}
	}

	void toggle(Bean_Flow mb) {
		// Only a person not yet followed (is_follow not 1) gets a follow request. Tapping an
		// already-followed person does nothing.
		if (mb.getIs_follow() != 1) {
			showMessage("请稍候...");
			Jq_HttpClient.request(new ServerApi.FollowAddRequest(mb.getUid(), new GuanzhuFollowListener(this, mb)));
		}
	}
}
