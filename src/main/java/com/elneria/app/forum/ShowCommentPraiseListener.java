/*
 * Ends a comment's praise-in-progress state when the praise request on the comment screen answers;
 * the result bean is ignored, so failures clear the flag too.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Comment;
import com.jq.commont.net.Jq_HttpLinstener;

class ShowCommentPraiseListener implements Jq_HttpLinstener {
    private final Bean_Comment comment;
    final Zz_CommentShow show;

    ShowCommentPraiseListener(Zz_CommentShow show, Bean_Comment comment) {
        this.show = show;
        this.comment = comment;
    }

    @Override
    public void onResult(Base_Bean bean) {
        comment.setPraiseIng(false);
    }
}
