package com.elneria.app.forum;

import com.elneria.app.api.ServerApi;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.net.Jq_HttpClient;

/**
 * The people who follow a user (newsId); its button follows them back or unfollows.
 */
public class Zz_MyGuanzhuMy extends Zz_MyGuanzhu {

	@Override
	void request(int page) {
		Jq_HttpClient.request(new ServerApi.FollowMeListRequest(showUid, page, this));
	}

	@Override
	void toggle(Bean_Flow mb) {
		showMessage("请稍候...");
		Jq_HttpClient.request(mb.getIs_follow() == 1
				? new ServerApi.FollowDeleteRequest(mb.getUid(), new GuanzhuMyUnfollowListener(this, mb))
				: new ServerApi.FollowAddRequest(mb.getUid(), new GuanzhuMyFollowListener(this, mb)));
	}
}
