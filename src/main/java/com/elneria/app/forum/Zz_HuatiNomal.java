/*
 * Topic detail for tid. loadData first fetches the thread through a TopicLoadCallback that holds
 * pageListener, and loadPage then fetches comment pages. Item types 3 and 5 are drawn by one topic
 * obtain and type 4 by a poll view that reports votes back through onVote. comment() opens a
 * dialog whose posted comment is appended as a type-6 row. Report and delete go through
 * dialogManager, which initData creates.
 */
package com.elneria.app.forum;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elneria.app.api.ForumApi;
import com.elneria.app.api.ServerApi;
import com.elneria.app.apt.wrap.NomalHuaTiObtain;
import com.elneria.app.apt.wrap.TopicPollViewObtain;
import com.elneria.app.dia.commentDialog.CommentDialog;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * Topic detail (type 3): the topic (a poll is voted by tapping an option) and its comments.
 */
public class Zz_HuatiNomal extends CommentListFragment implements TopicPollViewObtain.PollVoteListener {

	public Bean_Item threadInfo;
	public DialogManager dialogManager;

	/**
	 * A posted comment is appended at the end of the list, after any comments already loaded.
	 */
	final Jq_HttpLinstener commentListener = new Jq_HttpLinstener() {
		@Override
		public void onResult(Base_Bean bean) {
			if (!failed(bean)) {
				adapter.items.add(toComment(((Bean_List.BaseReplayResopnseBean) bean).getData(), 6));
				notifyDataSetChanged();
			}
		}
	};

	@Override
	void putObtains() {
		NomalHuaTiObtain topic = new NomalHuaTiObtain(this);
		TopicPollViewObtain poll = new TopicPollViewObtain(this);
		poll.setPollListener(this);
		// A single NomalHuaTiObtain instance serves both types 3 and 5.
		adapter.put(3, topic);
		adapter.put(4, poll);
		adapter.put(5, topic);
	}

	@Override
	public void initData() {
		super.initData();
		// onClick uses dialogManager for report and delete, so initData must run before any click.
		dialogManager = new DialogManager(getActivity());
	}

	@Override
	public void loadData() {
		Jq_HttpClient.request(new ForumApi.ThreadInfoClient(tid, new TopicLoadCallback(this, pageListener)));
	}

	@Override
	void loadPage(int page) {
		Jq_HttpClient.request(new ForumApi.PostListClient(tid, String.valueOf(page), pageListener));
	}

	@Override
	Base_Bean head() {
		return threadInfo;
	}

	@Override
	Jq_HttpLinstener praiseListener(Bean_Comment comment) {
		return new ErrorReportCallback(this);
	}

	@Override
	void onReply(Bean_Comment.CommentRep reply) {
		// The reply is serialized to a JSON string with fastjson before it is handed to the
		// runnable on mHandler.
		mHandler.post(new CommentReplyRunnable(this, JSON.toJSONString(reply)));
	}

	@Override
	public void onVote(Bean_Item.Poll poll, Bean_Item.PollOption option) {
		// The list is refreshed before the request is sent, so the tapped option shows at once.
		// The server result only goes to ErrorReportCallback.
		mHandler.post(new AdapterRefresher(this));
		Jq_HttpClient.request(new ServerApi.PollVoteRequest(tid, option.getPolloptionid(), new ErrorReportCallback(this)));
	}

	public void comment() {
		// When checkLogin returns false, no dialog opens.
		if (LoginGuard.checkLogin(getActivity())) {
			new CommentDialog(getActivity(), commentListener).show(tid, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zz_jubao:
			dialogManager.showDialog(DialogType.REPORT, new ReportDialogClickListener(this));
			break;
		case R.id.zz_item_del_btn:
			dialogManager.showDialog(DialogType.DELETE, new DialogManager.OnClickListenerContent() {
				@Override
				public void onClick(View button, Object... values) {
					deleteTopic();
				}
			});
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * The method is package-private so a subclass can replace how deletion is done.
	 */
	void deleteTopic() {
		showMessage("正在删除....");
		Jq_HttpClient.request(new ServerApi.DeleteThreadRequest(tid, new DeleteTopicCallback(this)));
	}
}
