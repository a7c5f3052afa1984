/*
 * A circle picker over page 1 of the circle list. Each tap toggles the circle's fid in fids and
 * redraws, so its label shows picked or pick. The bottom button joins every picked circle in one
 * batch request, and onJoined then closes the activity.
 */
package com.elneria.app.forum;

import android.view.View;

import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.api.ForumApi;
import com.elneria.app.api.ServerApi;
import com.elneria.app.fm.newCircle.Zz_NewQuanziListFragment;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.net.Jq_HttpClient;

import java.util.ArrayList;

/**
 * The circle picker (sub-activity type 17): tap circles to pick them, then join them all at once.
 */
public class Zz_QuanziSelectList extends Zz_NewQuanziListFragment {

	/**
	 * Holds picked fids in tap order. The toggle in onClick keeps each fid at most once.
	 */
	private final ArrayList<String> fids = new ArrayList<String>();

	@Override
	protected void onJoined() {
		// After a successful batch join, the whole activity closes.
		getActivity().finish();
	}

	@Override
	protected void putObtains() {
		adapter.put(0, new QuanziItemObtain(this) {
			@Override
			protected String action(BeanQuanziItem item) {
				// The label comes from membership in fids, so each redraw shows the current picks.
				return getString(fids.contains(item.getFid()) ? R.string.circle_picked : R.string.circle_pick);
			}
		});
	}

	@Override
	public void initData() {
		((Zz_NomalActivity) getActivity()).showForumName(getString(R.string.circle_select));
	}

	@Override
	public void setListener() {
		bottom.setText(R.string.circle_join_picked);
		bottom.setVisibility(View.VISIBLE);
		bottom.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		Jq_HttpClient.request(new ForumApi.ForumListClient("1", fill));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.circle_bottom) {
			String fid = ((BeanQuanziItem) v.getTag()).getFid();
			// remove returns false when the fid was not picked, so it is added. For example,
			// tapping the same circle twice picks it and then unpicks it.
			if (!fids.remove(fid)) {
				fids.add(fid);
			}
			notifyDataSetChanged();
		} else if (!fids.isEmpty() && LoginGuard.checkLogin(getActivity())) {
			showMessage("正在加入圈子…");
			Jq_HttpClient.request(new ServerApi.ForumJoinBatchRequest(fids, joined));
		}
	}
}
