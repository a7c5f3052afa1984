/*
 * Runs a paged list screen: loadData requests page 1 through the subclass's request, the fragment
 * itself receives the answer in onResult, and onScroll requests the next page when the end of the
 * list is visible. A subclass may supply a header layout, which showUser fills with the avatar,
 * background, nickname, counts and credits. Rows are drawn by whatever obtains the subclass puts
 * into adapter, which initView creates and setListener attaches.
 */
package com.elneria.app.forum;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpLinstener;
import com.mini.app.commont.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.incoding.mini.ui.Base_ObtainAdapter;

/**
 * A paged list of obtain rows under an optional header; the next page loads at the list's end.
 */
public abstract class PeopleListFragment extends ForumBaseFragment implements Jq_HttpLinstener, View.OnClickListener,
		AbsListView.OnScrollListener {
	final Handler mHandler = new Handler();
	Base_ObtainAdapter adapter;
	View header;
	private PriceTextHolder priceHolder;
	private ListView list;
	private int page, pageTotal;
	private boolean loading;

	static void open(Activity activity, int type, String id, String title) {
		MActivityUtils.start(activity, type, id, title);
	}

	/**
	 * onResult treats the answer as the page that load stored in page.
	 */
	abstract void request(int page);

	/** Fills zz_user_header: images, nickname, the five counts (listening for taps) and the credits. */
	void showUser(int creditNum, String avatar, String bg, String nick, int... counts) {
		ImageLoader.getInstance().displayImage(avatar, (ImageView) header.findViewById(R.id.user_avatar), ImageConfig.zz_list_user_icon);
		ImageLoader.getInstance().displayImage(bg, (ImageView) header.findViewById(R.id.user_bg), ImageConfig.zz_list_img_user_bg);
		((TextView) header.findViewById(R.id.user_nick)).setText(nick);
		// counts pair by index with Zz_UserInfo.IDS and LABELS, so passing more values than IDS
		// has entries throws.
		for (int i = 0; i < counts.length; i++) {
			TextView view = (TextView) header.findViewById(Zz_UserInfo.IDS[i]);
			view.setText(counts[i] + "\n" + getString(Zz_UserInfo.LABELS[i]));
			view.setOnClickListener(this);
		}
		// One holder per header, created on first use; reusing it lets it tell a first text from a
		// later update.
		if (priceHolder == null) {
			priceHolder = new PriceTextHolder((TextView) header.findViewById(R.id.user_credits), mHandler);
		}
		priceHolder.setPrice(getString(R.string.people_credits, creditNum));
	}

	int getHeaderLayout() {
		// 0 means no header: header stays null, so showUser cannot be used.
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_people_list;
	}

	@Override
	public void initView() {
		list = (ListView) findViewById(R.id.people_list);
		if (getHeaderLayout() != 0) {
			header = LayoutInflater.from(getActivity()).inflate(getHeaderLayout(), list, false);
			list.addHeaderView(header, null, false);
		}
		adapter = new Base_ObtainAdapter(getActivity());
	}

	@Override
	public void setListener() {
		list.setAdapter(adapter);
		list.setOnScrollListener(this);
	}

	@Override
	public void loadData() {
		load(1);
	}

	void load(int p) {
		// page is set before the request, so onResult knows whether it is answering page 1.
		page = p;
		loading = true;
		request(p);
	}

	@Override
	public void onResult(Base_Bean bean) {
		loading = false;
		endMessage();
		// A detached fragment ignores the result; loading and the waiting message were already
		// cleared.
		if (getActivity() == null) {
			return;
		}
		if (!bean.isSucess()) {
			// The retry view appears only when LoginGuard did not take the error.
			if (!LoginGuard.handleBeanError(getActivity(), bean)) {
				onLoadFailed();
			}
			return;
		}
		Bean_List.PageList<? extends Base_Bean> data = (Bean_List.PageList<? extends Base_Bean>) bean;
		// A missing page block gives pageTotal 0, which stops any further paging.
		pageTotal = data.getPage() == null ? 0 : data.getPage().getPageTotal();
		// Page 1 replaces the rows; later pages append.
		if (page == 1) {
			adapter.clear();
		}
		if (data.getData() != null) {
			adapter.addList(data.getData());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// With page 2 of 5 and rows 20 to 29 visible out of 30, page 3 is requested; loading
		// blocks a second request until the answer comes.
		if (!loading && page < pageTotal && first + visible >= total) {
			load(page + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}
}
