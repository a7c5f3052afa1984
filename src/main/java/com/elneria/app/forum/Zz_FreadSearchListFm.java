/*
 * Searches users by the keyword typed in the header. request ignores the page number and sends
 * nothing while the trimmed keyword is empty. A successful result is handed to a
 * SearchListRefresher posted on mHandler, and failures go to the superclass. The header's go
 * button runs loadData again, and any other click opens the tagged user's home.
 */
package com.elneria.app.forum;

import android.view.View;
import android.widget.TextView;

import com.elneria.app.api.ServerApi;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;

/**
 * User search by nickname; a row opens that user's home.
 */
public class Zz_FreadSearchListFm extends PeopleListFragment {
	private TextView keyView;

	@Override
	int getHeaderLayout() {
		return R.layout.zz_search_header;
	}

	@Override
	public void initData() {
		adapter.put(0, new PeopleRowObtain(this, false));
		keyView = (TextView) header.findViewById(R.id.search_key);
		header.findViewById(R.id.search_go).setOnClickListener(this);
	}

	@Override
	void request(int page) {
		String key = keyView.getText().toString().trim();
		// A keyword of only spaces trims to empty, so nothing is sent and the list stays as it
		// was.
		if (key.length() > 0) {
			Jq_HttpClient.request(new ServerApi.SearchUserRequest(key, this));
		}
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (bean.isSucess()) {
			mHandler.post(new SearchListRefresher(this, (Bean_List.BeanMyUserInfo) bean));
		} else {
			super.onResult(bean);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_go) {
			loadData();
		} else {
			// Every click except the go button must come from a view tagged with a Bean_Flow.
			open(getActivity(), 18, ((Bean_Flow) v.getTag()).getUid(), ((Bean_Flow) v.getTag()).getNickName());
		}
	}
}
