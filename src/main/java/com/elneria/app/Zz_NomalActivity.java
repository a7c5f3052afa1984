package com.elneria.app;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Item;

import org.incoding.mini.utils.IntentUtils;

/**
 * Hosts the sub-activity screens: the fragment for the intent's type, a title and the detail bottom bar.
 */
public class Zz_NomalActivity extends ABaseSwipeBackActivity {

	public enum NomalSortType {
		NEWEST("dateline"), REPLAY("replies"), ESSENSE("digest"), HOT("heats");

		private final String orderBy;

		NomalSortType(String orderBy) {
			this.orderBy = orderBy;
		}

		public String getOrderBy() {
			return orderBy;
		}
	}

	public Bean_Item currentItem;

	private TextView titleView;
	private View loadingView;
	private int type;
	private String newsId;
	private String quanziName;

	@Override
	public void initView() {
		titleView = (TextView) findViewById(R.id.zz_nav_title);
		loadingView = findViewById(R.id.nomal_loading);
	}

	@Override
	public void initData() {
		type = IntentUtils.getSubActivityType(getIntent());
		newsId = IntentUtils.getNewsId(getIntent());
		quanziName = IntentUtils.getQuanziName(getIntent());
		showForumName(quanziName);
	}

	@Override
	public void setListener() {
		findViewById(R.id.zz_nav_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				IntentUtils.endSubActivity(Zz_NomalActivity.this);
			}
		});
	}

	@Override
	public void loadData() {
		Fragment fragment = createFragment(type);
		if (fragment != null) {
			getFragmentManager().beginTransaction().replace(R.id.nomal_fragment_container, fragment).commit();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_nomal_activity;
	}

	Fragment createFragment(int type) {
		switch (type) {
		case 13:
			return new com.elneria.app.forum.Zz_MyGuanzhu();
		case 14:
			return new com.elneria.app.forum.Zz_MyGuanzhuMy();
		case 18:
		case 24:
		case 25:
			return new com.elneria.app.forum.Zz_UserHome();
		case 20:
			return new com.elneria.app.forum.Zz_FreadSearchListFm();
		case 21:
			return new com.elneria.app.forum.Zz_UserInfos();
		default:
			return null;
		}
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	public void showForumName(String fname) {
		titleView.setText(fname);
	}
}
