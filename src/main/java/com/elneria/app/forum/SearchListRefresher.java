/*
 * Replaces the search fragment's list with the user entries from a search result, refreshes the
 * adapter and hides the no-result view.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;

import java.util.ArrayList;
import java.util.List;

class SearchListRefresher implements Runnable {
	final Zz_FreadSearchListFm searchFragment;
	private final Bean_List.BeanMyUserInfo info;

	SearchListRefresher(Zz_FreadSearchListFm fm, Bean_List.BeanMyUserInfo info) {
		searchFragment = fm;
		this.info = info;
	}

	public void run() {
		List<Base_Bean> listHuati = new ArrayList<>();
		// If the data is null, the list stays empty. The adapter is still cleared and the
		// no-result view is still hidden.
		if (info.getData() != null) {
			listHuati.addAll(info.getData());
		}

		searchFragment.adapter.clear();
		searchFragment.adapter.addList(listHuati);
		searchFragment.adapter.notifyDataSetChanged();

		searchFragment.hideNoResult();
	}
}
