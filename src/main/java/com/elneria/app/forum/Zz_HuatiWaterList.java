/*
 * Lists topics in two modes. With a fid, it loads the circle's info and then that circle's topics
 * in the chosen sort. Without one, it loads the user's circles (a default set when logged out) and
 * then the index topics. reload clears everything and picks the first request. load fetches a
 * topic page into topics, which tags the rows, records the last tid for the sort, and shows the
 * More button while pages remain. Taps open topics, circles or author homes.
 */
package com.elneria.app.forum;

import android.view.View;
import android.widget.AdapterView;

import com.elneria.app.Zz_NomalActivity.NomalSortType;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.api.ForumApi;
import com.elneria.app.api.ServerApi;
import com.elneria.app.apt.wrap.NomalHuaTiObtain;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.fm.newCircle.Zz_NewQuanziListFragment;
import com.elneria.app.util.ImageTextUtils;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

import java.util.Arrays;
import java.util.List;

/**
 * With a fid: the circle's head row (wf_type 8), then its topics in the sort; without: my circles (the default
 * ones when logged out) two a row, then the topics of my circles.
 */
public class Zz_HuatiWaterList extends Zz_NewQuanziListFragment implements AdapterView.OnItemClickListener {

	protected String fid;
	protected NomalSortType sort = NomalSortType.NEWEST;
	/**
	 * One paging cursor per sort ordinal, reset to "0" by reload. load passes slots 1 to 3 to the
	 * circle thread request.
	 */
	private final String[] lastIds = new String[4];
	/**
	 * The page most recently requested. The More button uses it to ask for the next page, and
	 * topics uses it to decide on refreshed().
	 */
	private int page;

	private final Jq_HttpLinstener topics = new Jq_HttpLinstener() {
		@Override
		public void onResult(Base_Bean data) {
			if (data.isSucess()) {
				List<Bean_Item> list = ((Bean_List.HuatiList) data).getData();
				for (Bean_Item item : list) {
					// Type 3 routes these rows to the NomalHuaTiObtain that putObtains puts at 3.
					// Each message is also split into image and text segments.
					item.setWf_type(3);
					item.setComment_splist(ImageTextUtils.normalizeSegments(ImageTextUtils.splitImageSegments(item.getMessage())));
				}
				items.addAll(list);
				if (!list.isEmpty()) {
					// Only the current sort's cursor moves. An empty page leaves the cursor where
					// it was.
					lastIds[sort.ordinal()] = list.get(list.size() - 1).getTid();
				}
				// For example, page 2 of 3 keeps the More button visible, while page 3 of 3 hides
				// it.
				bottom.setVisibility(page < ((Bean_List.HuatiList) data).getPage().getPageTotal() ? View.VISIBLE : View.GONE);
				// refreshed() is called only for the first page, not for pages added by the More
				// button.
				if (page == 1) {
					refreshed();
				}
			} else {
				onLoadFailed();
			}
			// The list is redrawn on both success and failure.
			notifyDataSetChanged();
		}
	};

	@Override
	protected void putObtains() {
		adapter.put(3, new NomalHuaTiObtain(this));
	}

	@Override
	public void setListener() {
		// The parent's setListener is not called. Only the More button and item clicks are wired
		// here.
		bottom.setText(R.string.circle_more);
		bottom.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void loadData() {
		reload(false);
	}

	void reload(boolean refresh) {
		items.clear();
		notifyDataSetChanged();
		bottom.setVisibility(View.GONE);
		// Cursors are reset before the first request, so a new sort or a refresh starts from "0"
		// in every slot.
		Arrays.fill(lastIds, "0");
		if (fid != null) {
			Jq_HttpClient.request(new ForumApi.ForumInfoClient(fid, refresh
					? new WaterItemRefreshListener(this, topics) : new WaterItemAddListener(this, topics)));
		} else if (NetworkChecker.getInstance().isLogin()) {
			Jq_HttpClient.request(new ServerApi.MyForumListRequest(new WaterListLoadListener(this, topics)));
		} else {
			Jq_HttpClient.request(new ForumApi.ForumSettingWifiClient("1", new WaterListLoadListener(this, topics)));
		}
	}

	public void load(String page, Jq_HttpLinstener l) {
		// The page string must be numeric, or Integer.parseInt throws NumberFormatException before
		// any request is sent.
		this.page = Integer.parseInt(page);
		// Without a fid, the index request is used and the sort and cursors are ignored.
		Jq_HttpClient.request(fid == null ? new ForumApi.ThreadIndexClient(page, l)
				: new ForumApi.ThreadListClient(fid, lastIds[1], lastIds[2], lastIds[3], sort, page, l));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows that are not Bean_Item, such as circle rows, do nothing on item click.
		if (items.get(position) instanceof Bean_Item) {
			Bean_Item item = (Bean_Item) items.get(position);
			MActivityUtils.startTidActivity(getActivity(), item.getTid(), item.getFname());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.circle_bottom) {
			// Requests the page after the last one requested and appends it through the same
			// topics listener.
			load(String.valueOf(page + 1), topics);
		} else if (v.getId() == R.id.item_table_name) {
			Bean_Item item = (Bean_Item) v.getTag();
			MActivityUtils.startCircleActivity(getActivity(), item.getFid(), item.getFname());
		} else if (v.getId() == R.id.userIcon || v.getId() == R.id.listitem_user_info_content) {
			Bean_Item item = (Bean_Item) v.getTag();
			MActivityUtils.start(getActivity(), 18, item.getAuthorid(), item.getAuthor());
		} else if (v.getTag() instanceof Bean_Item) {
			Bean_Item item = (Bean_Item) v.getTag();
			MActivityUtils.startTidActivity(getActivity(), item.getTid(), item.getFname());
		} else {
			super.onClick(v);
		}
	}
}
