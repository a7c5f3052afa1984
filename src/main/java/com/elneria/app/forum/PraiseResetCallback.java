/*
 * HTTP callback that clears the comment's praise-in-progress flag once a response arrives. It does
 * not look at the result bean, so the flag clears on both success and failure.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.net.Jq_HttpLinstener;

class PraiseResetCallback implements Jq_HttpLinstener {
	final Zz_CommentShowToPtid show;
	private final Bean_Comment comment;

	PraiseResetCallback(Zz_CommentShowToPtid show, Bean_Comment comment) {
		this.show = show;
		this.comment = comment;
	}

	public void onResult(Base_Bean bean) {
		comment.setPraiseIng(false);
	}
}
