/*
 * Adds a newly posted reply, given as JSON, to the comment it answers in the topic fragment's
 * adapter. It also reports statistics to ZhuGe. The runnable first parses the reply. When the
 * activity and threadInfo are present, it fills statistics parameters about the topic. It then
 * scans the adapter for the comment with the same pid, prepends the reply, bumps its reply total,
 * refreshes the list and fires the reply event.
 */
package com.elneria.app.forum;

import android.text.TextUtils;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;
import com.elneria.chat.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.incoding.mini.utils.FastJsonHelper;

class CommentReplyRunnable implements Runnable {
	final Zz_HuatiNomal huatiFragment;
	private final String responseJson;

	CommentReplyRunnable(Zz_HuatiNomal nomal, String json) {
		huatiFragment = nomal;
		responseJson = json;
	}

	public void run() {
		// If the fragment is not resumed, the reply is dropped and not applied to any comment.
		if (!huatiFragment.isResumed()) {
			return;
		}
		Bean_Comment.CommentRep newReply = FastJsonHelper.getObject(responseJson, Bean_Comment.CommentRep.class);
		ZhuGeStatisticsUtils zz_Statistics = null;
		// zz_Statistics stays null unless both activity and threadInfo exist, and every later
		// statistics call checks for that null.
		if (huatiFragment.getActivity() != null && huatiFragment.threadInfo != null) {
			zz_Statistics = new ZhuGeStatisticsUtils(huatiFragment.getActivity());
			if (!TextUtils.isEmpty(huatiFragment.threadInfo.getTid()))
				zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_article_id),
						huatiFragment.threadInfo.getTid());

			if (!TextUtils.isEmpty(huatiFragment.threadInfo.getFname()))
				zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(
						R.string.zhuge_article_category), huatiFragment.threadInfo.getFname());

			zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(
					R.string.zhuge_article_praise_count), "" + huatiFragment.threadInfo.getRecommend_add());
			zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_comment_floor),
					"" + newReply.getPosition());

			Date curDate = new Date(System.currentTimeMillis());
			// The read time records only the clock time, for example 14:05:09, with no date.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_read_count), ""
					+ huatiFragment.threadInfo.getReplies());
			zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_read_time), ""
					+ formatter.format(curDate));
		}
		// This is a linear scan over all adapter items. Only Bean_Comment items are compared, and
		// the loop stops at the first pid match. If nothing matches, no event is sent and nothing
		// changes.
		for (int i = 0; i < huatiFragment.adapter.getCount(); i++) {
			Bean_Comment comment;
			Base_Bean bean = huatiFragment.adapter.getItem(i);
			if (bean instanceof Bean_Comment) {
				comment = (Bean_Comment) bean;
				if (comment.getPid().equals(newReply.getPid())) {
					if (comment.getReply() != null) {
						if (zz_Statistics != null)
							zz_Statistics.putParam(
									huatiFragment.getActivity().getResources().getString(R.string.zhuge_reply_floor),
									"" + comment.getPosition());
						// the new reply goes in front of the existing ones
						Bean_Comment.CommentRep[] replies = new Bean_Comment.CommentRep[comment.getReply().length + 1];
						replies[0] = newReply;
						// For example, 2 existing replies give a 3-slot array: the new reply goes
						// in slot 0 and the old ones are copied into slots 1 and 2.
						System.arraycopy(comment.getReply(), 0, replies, 1, comment.getReply().length);
						comment.setReply(replies);
					} else {
						comment.setReply(new Bean_Comment.CommentRep[] { newReply });
					}
					// The total goes up by exactly one in both branches, whether or not a reply
					// array existed before.
					comment.setReplyTotal(comment.getReplyTotal() + 1);
					huatiFragment.notifyDataSetChanged();
					if (zz_Statistics != null)
						zz_Statistics.onEvent(huatiFragment.getActivity().getResources().getString(R.string.zhuge_reply_comment));
					break;
				}
			}
		}

	}
}
