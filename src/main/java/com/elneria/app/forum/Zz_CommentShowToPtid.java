package com.elneria.app.forum;

import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.net.Jq_HttpLinstener;

/** Zz_CommentShow opened by post id from elsewhere (sub-activity type 6: newsId = tid, extra "pid"). */
public class Zz_CommentShowToPtid extends Zz_CommentShow {

	@Override
	Jq_HttpLinstener praiseListener(Bean_Comment praised) {
		return new PraiseResetCallback(this, praised);
	}
}
