/*
 * Shows one comment and its replies, where the comment is identified only by the "pid" intent
 * extra read in initData. loadData starts find at page 1, which requests the topic's post list.
 * finder scans each returned page for the row with that pid and asks for the next page until it
 * finds it or runs out of pages. A match becomes the head through head(), and only then does
 * loadPage(1) fetch its replies through pageListener.
 */
package com.elneria.app.forum;

import com.elneria.app.api.ForumApi;
import com.elneria.app.api.ServerApi;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * A comment and its replies (type 5: newsId = tid, extra "pid"), found in the topic's comment pages.
 */
public class Zz_CommentShow extends CommentListFragment {

	Bean_Comment comment;
	private String pid;

	final Jq_HttpLinstener finder = new Jq_HttpLinstener() {
		@Override
		public void onResult(Base_Bean bean) {
			if (failed(bean)) {
				onLoadFailed();
				return;
			}
			Bean_List.CommentList list = (Bean_List.CommentList) bean;
			for (Bean_Comment row : list.getData()) {
				// The match uses the pid read in initData, so initData must have run before the
				// first page comes back.
				if (row.getPid().equals(pid)) {
					comment = toComment(row, 6);
					// The embedded replies are dropped so that the replies shown come only from
					// the reply-list request started on the next line.
					comment.setReply(null);
					loadPage(1);
					return;
				}
			}
			// For example, no match on page 2 of 3 requests page 3. No match on page 3 of 3 ends
			// the search with no head set and no reply request.
			if (list.getPage().getPage() < list.getPage().getPageTotal()) {
				find(list.getPage().getPage() + 1);
			}
		}
	};

	@Override
	void putObtains() {
	}

	@Override
	public void initData() {
		super.initData();
		pid = getActivity().getIntent().getStringExtra("pid");
	}

	@Override
	public void loadData() {
		find(1);
	}

	private void find(int page) {
		Jq_HttpClient.request(new ForumApi.PostListClient(tid, String.valueOf(page), finder));
	}

	@Override
	void loadPage(int page) {
		Jq_HttpClient.request(new ServerApi.GetReplyListRequest(pid, page, pageListener));
	}

	@Override
	Base_Bean head() {
		return comment;
	}

	@Override
	Jq_HttpLinstener praiseListener(Bean_Comment praised) {
		return new ShowCommentPraiseListener(this, praised);
	}

	@Override
	void onReply(Bean_Comment.CommentRep reply) {
		// The new reply is inserted at position 1 rather than appended, and the head's reply total
		// is raised by one to match.
		adapter.items.add(1, toComment(reply, 7));
		comment.setReplyTotal(comment.getReplyTotal() + 1);
		notifyDataSetChanged();
	}
}
