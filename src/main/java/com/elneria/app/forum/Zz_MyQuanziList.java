/*
 * Lists the circles the user has joined, each with a leave button. The list loads through the
 * inherited fill listener. Pressing leave remembers the circle, then sends an unjoin request for
 * its fid to a QuanziExitListener.
 */
package com.elneria.app.forum;

import android.view.View;

import com.elneria.app.api.ServerApi;
import com.elneria.app.fm.newCircle.Zz_NewQuanziListFragment;
import com.elneria.chat.R;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.net.Jq_HttpClient;

/**
 * My circles (sub-activity type 15), each with a leave button.
 */
public class Zz_MyQuanziList extends Zz_NewQuanziListFragment {

	/**
	 * Set just before each unjoin request. A second press before the first result replaces it.
	 */
	BeanQuanziItem exiting;

	@Override
	protected void putObtains() {
		adapter.put(0, new QuanziItemObtain(this) {
			@Override
			protected String action(BeanQuanziItem item) {
				return getString(R.string.circle_exit);
			}
		});
	}

	@Override
	public void loadData() {
		Jq_HttpClient.request(new ServerApi.MyForumListRequest(fill));
	}

	@Override
	public void onClick(View v) {
		// Other clicks go to the parent.
		if (v.getId() == R.id.circle_action) {
			exiting = (BeanQuanziItem) v.getTag();
			showMessage("正在退出圈子…");
			Jq_HttpClient.request(new ServerApi.ForumUnjoinRequest(exiting.getFid(), new QuanziExitListener(this)));
		} else {
			super.onClick(v);
		}
	}
}
