/*
 * Clears a comment's praise-in-progress flag once the praise request answers; the response is
 * never inspected, so success and failure end the same way.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.net.Jq_HttpLinstener;

class CommentPraiseListener implements Jq_HttpLinstener {
    private final Bean_Comment comment;
    final Zz_HuatiToPage page;

    CommentPraiseListener(Zz_HuatiToPage page, Bean_Comment comment) {
        this.page = page;
        this.comment = comment;
    }

    @Override
    public void onResult(Base_Bean bean) {
        comment.setPraiseIng(false);
    }
}
