/*
 * Applies a tap on a poll option as a local vote. It checks four things in order and stops on the
 * first that fails: the owner's voteCount against maxchoices, network availability, the expired
 * flag, and login. The first three show a toast; a failed login stops silently. When all pass, it
 * raises the option's and poll's counters, redraws the option through the owner, refreshes the
 * footer and reports the vote to the owner's PollVoteListener if one is set.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jq.commont.bean.Bean_Item;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;

class PollVoteClickListener implements View.OnClickListener {
	final TopicPollViewObtain owner;
	private final Bean_Item.Poll mItem;
	private final Bean_Item.PollOption pollOption;
	private final TopicPollViewObtain.PollOptionHolder optionHolder;
	private final int index;
	private final TextView itemVisitView;

	PollVoteClickListener(TopicPollViewObtain topicPollViewObtain, Bean_Item.Poll mItem, Bean_Item.PollOption pollOption, TopicPollViewObtain.PollOptionHolder optionHolder, int index,TextView itemVisitView) {
		owner = topicPollViewObtain;
		this.mItem=mItem;
		this.pollOption=pollOption;
		this.optionHolder=optionHolder;
		this.index=index;
		this.itemVisitView=itemVisitView;
	}

	/**
	 * 本地更新投票
	 */
	public void onClick(View v) {
		//已选数量达到上限
		if (owner.voteCount >= mItem.getMaxchoices()) {
			Toast.makeText(owner.getActivity(),
					owner.getStringById(R.string.string_poll_has_enough), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		//判断网络是否可用
		if (!CommontUtil.isNeworkEnable()) {
			Toast.makeText(owner.getActivity(),
					owner.getStringById(R.string.string_poll_no_wift), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		//判断是否过期
		if (mItem.getExpired() !=0) {
			Toast.makeText(
					owner.getActivity(),
					owner.getStringById(R.string.string_poll_timeout),
					Toast.LENGTH_SHORT).show();
			return;
		}
		//判断用户是否登录
		if (!(LoginGuard.checkLogin(owner.getActivity()))) {
			return;
		}
		// Only this user's first vote on the poll adds a voter, refreshed in the owner's
		// pollVisitView; later votes add option votes but not voters.
		if (owner.voteCount == 0) {
			int voters=mItem.getVoters();
			mItem.setVoters(voters+1);
			owner.updatePollFooter(mItem, owner.pollVisitView);
		}
		owner.voteCount++;
		pollOption.is_vote = 1;
		int votesCount=pollOption.getVotes();
		pollOption.setVotes(votesCount+1);
		int votetotal = mItem.getVotetotal();
		mItem.setVotetotal(votetotal+1);
		// Rebinding with is_vote now 1 disables the container and ticks its box, so the same
		// option cannot be voted twice.
		owner.bindPollOptionContent(optionHolder,pollOption,mItem,index);
		owner.updatePollFooter(mItem, itemVisitView);
		if (owner.pollListener != null) {
			owner.pollListener.onVote(mItem,pollOption);
		}
	}
}
