package com.elneria.app;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.api.ServerApi;
import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElementGalleryClickListener;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.app.forum.Zz_CommentShow;
import com.elneria.app.forum.Zz_CommentShowToPtid;
import com.elneria.app.forum.Zz_HuatiNomal;
import com.elneria.app.forum.Zz_HuatiToPage;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.net.Jq_HttpClient;

import org.incoding.mini.utils.IntentUtils;

/**
 * Hosts the sub-activity screens: the fragment for the intent's type, a title and the detail bottom bar.
 */
public class Zz_NomalActivity extends ABaseSwipeBackActivity implements View.OnClickListener {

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
		case 3:
			return new Zz_HuatiNomal();
		case 4:
			return new Zz_HuatiToPage();
		case 5:
			return new Zz_CommentShow();
		case 6:
			return new Zz_CommentShowToPtid();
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

	public void bindThread(Bean_Item thread) {
		new NomalDetailUpdater(this, thread).run();
	}

	public void showTopic(Bean_Item topic) {
		new NomalDetailUpdater(this, topic).run();
	}

	public void deleteTopic() {
		loadingView.setVisibility(View.VISIBLE);
		Jq_HttpClient.request(new ServerApi.DeleteThreadRequest(currentItem.getTid(), new DeleteTopicListener(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nomal_comment_content:
			((Zz_HuatiNomal) getFragmentManager().findFragmentById(R.id.nomal_fragment_container)).comment();
			break;
		case R.id.nomal_share_content:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, currentItem.getSubject());
			startActivity(Intent.createChooser(share, getString(R.string.nomal_share)));
			break;
		default:
			if (!currentItem.isPraise() && LoginGuard.checkLogin(this)) {
				currentItem.setPraise(true);
				currentItem.setRecommend_add(currentItem.getRecommend_add() + 1);
				new NomalDetailUpdater(this, currentItem).run();
				Jq_HttpClient.request(new ServerApi.RecommendThreadRequest(currentItem.getTid(), new NomalResultListener(this)));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		NativeCameraController.getController(this).onActivityResult(requestCode, resultCode, data);
		if (requestCode == PhotoElementGalleryClickListener.REQUEST_ALBUM && resultCode == RESULT_OK) {
			NotifyObserver.getInstance().notifyObserver("pholoaction", PhotoElementGalleryClickListener.albumPaths(this, data));
		}
	}
}
