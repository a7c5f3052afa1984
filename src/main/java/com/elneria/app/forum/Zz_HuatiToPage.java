/*
 * A topic detail variant whose types 3 to 5 are all drawn by one PkTopicViewObtain. The topic
 * loads through a TopicLoadListener. onClick handles image taps, following the author, poll votes
 * and pk votes, and passes anything else to the parent's report and delete handling. Polls here
 * are voted by ticking options first and then pressing vote. Deletion is delegated to the host
 * activity.
 */
package com.elneria.app.forum;

import android.view.View;
import android.widget.TextView;

import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.api.ForumApi;
import com.elneria.app.api.ServerApi;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Topic detail of MActivityUtils.startTidActivity (type 4): follow, select-then-vote polls, pk votes.
 */
public class Zz_HuatiToPage extends Zz_HuatiNomal {

	public Bean_Item topic;
	private PkTopicViewObtain headObtain;

	@Override
	void putObtains() {
		// onClick later reads this field's mImgDialog, so putObtains must run before any image is
		// tapped.
		headObtain = new PkTopicViewObtain(this);
		adapter.put(3, headObtain);
		adapter.put(4, headObtain);
		adapter.put(5, headObtain);
	}

	@Override
	public void loadData() {
		Jq_HttpClient.request(new ForumApi.ThreadInfoClient(tid, new TopicLoadListener(this, pageListener)));
	}

	@Override
	Base_Bean head() {
		return topic;
	}

	/**
	 * Shows the message in the shared failure text view.
	 */
	public void onLoadNoDate(String message) {
		TextView empty = (TextView) findViewById(R.id.public_fail_text);
		empty.setText(message);
		empty.setVisibility(View.VISIBLE);
	}

	@Override
	Jq_HttpLinstener praiseListener(Bean_Comment comment) {
		return new CommentPraiseListener(this, comment);
	}

	@Override
	void deleteTopic() {
		// The confirm dialog is dismissed first, then the host activity, which must be a
		// Zz_NomalActivity, performs the delete.
		dialogManager.dismissDialog();
		((Zz_NomalActivity) getActivity()).deleteTopic();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// A String tag marks an image list. For example, "[attach]a,[attach]b" becomes "a,b",
		// splits into two parts, and "b", the last one, is shown.
		if (tag instanceof String) {
			String[] urls = ((String) tag).replace("[attach]", "").split(",");
			headObtain.mImgDialog.showImage(urls[urls.length - 1]);
			return;
		}
		switch (v.getId()) {
		case R.id.zz_item_guanzhu_btn:
			Bean_Item item = (Bean_Item) tag;
			if (LoginGuard.checkLogin(getActivity())) {
				showMessage("请稍候....");
				// isGuanzhu chooses between an unfollow and a follow request for the author, each
				// with its own listener holding the item.
				Jq_HttpClient.request(item.isGuanzhu
						? new ServerApi.FollowDeleteRequest(item.getAuthorid(), new UnfollowListener(this, item))
						: new ServerApi.FollowAddRequest(item.getAuthorid(), new FollowListener(this, item)));
			}
			break;
		case R.id.zz_item_toupiao_btn:
			vote(((Bean_Item) tag).getPoll());
			break;
		case R.id.zz_pk_affirm:
		case R.id.zz_pk_nega:
			// Both pk buttons share this path. The flag picks the side sent and which listener
			// receives the result.
			boolean affirm = v.getId() == R.id.zz_pk_affirm;
			if (LoginGuard.checkLogin(getActivity())) {
				Jq_HttpClient.request(new ServerApi.DebateVoteRequest(tid, affirm, affirm
						? new PkAffirmVoteListener(this, topic.getPk()) : new PkNegaVoteListener(this, topic.getPk())));
			}
			break;
		default:
			super.onClick(v);
		}
	}

	private void vote(Bean_Item.Poll poll) {
		// A poll already voted (isP_Ok) or a user not logged in stops the vote.
		if (poll.isP_Ok() || !LoginGuard.checkLogin(getActivity())) {
			return;
		}
		ArrayList<String> ids = new ArrayList<String>();
		for (Bean_Item.PollOption option : poll.getOption()) {
			if (option.isSelect()) {
				ids.add(option.getPolloptionid());
			}
		}
		if (ids.isEmpty()) {
			ToastUtil.showToast("请选择投票选项");
			return;
		}
		showMessage("投票中....");
		PollVoteListener listener = new PollVoteListener(this, poll);
		// One ticked option sends a single vote, and two or more send the multi-option request
		// with all the ids.
		Jq_HttpClient.request(ids.size() == 1 ? new ServerApi.PollVoteRequest(tid, ids.get(0), listener)
				: new ServerApi.PollVoteMultiRequest(tid, ids, listener));
	}
}
