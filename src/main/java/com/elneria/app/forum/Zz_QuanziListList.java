package com.elneria.app.forum;

import com.elneria.app.api.ForumApi;
import com.elneria.app.fm.newCircle.Zz_NewQuanziListFragment;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.net.Jq_HttpClient;

import java.util.List;

/**
 * All circles (sub-activity type 16): the recommended circles, then every circle, two a row.
 */
public class Zz_QuanziListList extends Zz_NewQuanziListFragment {

	@Override
	protected List<? extends Base_Bean> rows(List<BeanQuanziItem> data) {
		return QuanziPairObtain.pairs(data);
	}

	@Override
	public void loadData() {
		Jq_HttpClient.request(new ForumApi.RecommendForumClient(new QuanziListLoadListener(this, fill)));
	}
}
