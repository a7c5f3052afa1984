/*
 * Searches circles by the keyword in the search box. loadData sends the trimmed keyword for page 1
 * only, and the go button runs it again. A successful result is handed to a SearchListRunnable
 * posted on handler, and a failure calls onLoadFailed.
 */
package com.elneria.app.forum;

import android.view.View;
import android.widget.EditText;

import com.elneria.app.api.ForumApi;
import com.elneria.app.fm.newCircle.Zz_NewQuanziListFragment;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * Circle search (sub-activity type 19): the circles whose name holds the keyword.
 */
public class Zz_QuanziSearchListFm extends Zz_NewQuanziListFragment {

	private EditText keyword;

	private final Jq_HttpLinstener found = new Jq_HttpLinstener() {
		@Override
		public void onResult(Base_Bean data) {
			if (data.isSucess()) {
				// The result is handed to a runnable posted on handler rather than handled in the
				// callback.
				handler.post(new SearchListRunnable(Zz_QuanziSearchListFm.this, (Bean_List.QuanziList) data));
			} else {
				onLoadFailed();
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.zz_circle_search;
	}

	@Override
	public void initView() {
		super.initView();
		// keyword is found after the parent's initView runs.
		keyword = (EditText) findViewById(R.id.circle_keyword);
	}

	@Override
	public void setListener() {
		// The parent's setListener is not called. Only the go button is wired.
		findViewById(R.id.circle_go).setOnClickListener(this);
	}

	@Override
	public void loadData() {
		String key = keyword.getText().toString().trim();
		// A keyword that trims to empty sends nothing, so the earlier results stay.
		if (key.length() > 0) {
			Jq_HttpClient.request(new ForumApi.ForumSearchClient(key, "1", found));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.circle_go) {
			loadData();
		} else {
			super.onClick(v);
		}
	}
}
