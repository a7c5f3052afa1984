/*
 * Runs a detail screen whose list starts with a head row from head(), followed by comments
 * (wf_type 6) or replies (wf_type 7), both drawn by one CommentViewObtain. Pages arrive through
 * pageListener: page 1 clears the list and re-adds the head, and later pages append. Scrolling to
 * the end asks loadPage for the next page while page is below pageTotal. onClick handles the row
 * buttons: optimistic praise, a reply dialog whose result goes to onReply, the replies screen, the
 * circle page and the author page; tid comes from the activity intent in initData.
 */
package com.elneria.app.forum;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elneria.app.api.ServerApi;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.CommentDialog;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.ui.Base_ObtainAdapter;
import org.incoding.mini.utils.IntentUtils;

/**
 * A head row (topic or comment) over the paged comments or replies; the row clicks the detail screens share.
 */
public abstract class CommentListFragment extends ForumBaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener {

	public Base_ObtainAdapter adapter;
	public Handler mHandler = new Handler();
	public String tid;
	/**
	 * Last page received and the server's page count; both start at 0, so scrolling requests
	 * nothing until a first page has arrived.
	 */
	private int page, pageTotal;
	/**
	 * Set while a next-page request is out so that onScroll does not send it twice.
	 */
	private boolean loading;

	final Jq_HttpLinstener pageListener = new Jq_HttpLinstener() {
		@Override
		public void onResult(Base_Bean bean) {
			// Cleared before the failure check, so a failed page can be requested again by
			// scrolling.
			loading = false;
			if (failed(bean)) {
				return;
			}
			Bean_List.PageList<?> list = (Bean_List.PageList<?>) bean;
			page = list.getPage().getPage();
			pageTotal = list.getPage().getPageTotal();
			// Page 1 rebuilds the list, so a reload never doubles the rows.
			if (page == 1) {
				adapter.clear();
				adapter.items.add(head());
			}
			for (Object row : list.getData()) {
				// CommentRep rows become replies (type 7) and other rows become comments (type 6);
				// wf_type decides whether the row shows praise and replies.
				adapter.items.add(toComment(row, row instanceof Bean_Comment.CommentRep ? 7 : 6));
			}
			notifyDataSetChanged();
		}
	};

	final Jq_HttpLinstener replyListener = new Jq_HttpLinstener() {
		@Override
		public void onResult(Base_Bean bean) {
			if (!failed(bean)) {
				onReply(((Bean_List.BaseReplayResopnseBean) bean).getData());
			}
		}
	};

	abstract void putObtains();

	/**
	 * Used as the first list row and, in onClick, cast to Bean_Item for the forum name, so the
	 * replies link needs head() to return a Bean_Item.
	 */
	abstract Base_Bean head();

	abstract void loadPage(int page);

	abstract Jq_HttpLinstener praiseListener(Bean_Comment comment);

	abstract void onReply(Bean_Comment.CommentRep reply);

	@Override
	public void initView() {
		adapter = new Base_ObtainAdapter(getActivity());
		CommentViewObtain comments = new CommentViewObtain(this);
		// Both view types share one obtain, which switches its layout parts on wf_type.
		adapter.put(6, comments);
		adapter.put(7, comments);
		putObtains();
		ListView list = (ListView) findViewById(R.id.zz_detail_list);
		list.setAdapter(adapter);
		list.setOnScrollListener(this);
	}

	@Override
	public void initData() {
		tid = IntentUtils.getNewsId(getActivity().getIntent());
	}

	@Override
	public void setListener() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.zz_huati_detail;
	}

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	boolean failed(Base_Bean bean) {
		// The error is shown only when LoginGuard did not handle it; with no activity nothing is
		// shown, but the bean still counts as failed.
		if (!bean.isSucess() && getActivity() != null && !LoginGuard.handleBeanError(getActivity(), bean)) {
			ErrorReporter.showError(bean);
		}
		return !bean.isSucess();
	}

	static Bean_Comment toComment(Object row, int wfType) {
		Bean_Comment comment = (Bean_Comment) row;
		comment.setWf_type(wfType);
		return comment;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		switch (v.getId()) {
		case R.id.zz_comment_praise:
			Bean_Comment comment = (Bean_Comment) tag;
			// Praise goes through once: it is skipped if the comment is already praised or a
			// request is pending, and it needs a logged-in user.
			if (!comment.isPraise() && !comment.isPraiseIng() && LoginGuard.checkLogin(getActivity())) {
				// The state and count change before the server answers; praiseListener receives
				// this same comment object.
				comment.setPraiseIng(true);
				comment.setPraise(true);
				comment.setRecommend_add(comment.getRecommend_add() + 1);
				notifyDataSetChanged();
				Jq_HttpClient.request(new ServerApi.PraisePostRequest(comment.getPid(), praiseListener(comment)));
			}
			break;
		case R.id.inner_content:
			if (LoginGuard.checkLogin(getActivity())) {
				new CommentDialog(getActivity(), replyListener).show(tid, ((Bean_Comment) tag).getPid());
			}
			break;
		case R.id.zz_comment_more:
			// Opens screen type 5 with the topic id, the head's forum name and the comment pid.
			MActivityUtils.start(getActivity(), 5, tid, ((Bean_Item) head()).getFname(), ((Bean_Comment) tag).getPid());
			break;
		case R.id.item_table_name:
			MActivityUtils.startCircleActivity(getActivity(), ((Bean_Item) tag).getFid(), ((Bean_Item) tag).getFname());
			break;
		case R.id.userIcon:
		case R.id.listitem_user_info_content:
			// The tag is a Bean_Item on the head row and a Bean_Comment on comment rows; either
			// way the author id opens screen type 18.
			MActivityUtils.start(getActivity(), 18, tag instanceof Bean_Item ? ((Bean_Item) tag).getAuthorid() : ((Bean_Comment) tag).getAuthorid(), null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Fires when the last row is visible: first 10 + visible 5 >= total 15, with page 1 of 3,
		// asks for page 2. The total > 0 test skips an empty list.
		if (!loading && total > 0 && first + visible >= total && page < pageTotal) {
			loading = true;
			loadPage(page + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}
}
