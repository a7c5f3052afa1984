/*
 * Holds one comment: author, message, timestamp, praise state, and the nested reply array with its
 * total count. CommentRep reuses every field by subclassing, so a reply is itself a full comment
 * and can carry replies of its own. Bean_List wraps these beans as CommentList pages,
 * BeanCommentRepList2 pages of replies and the single reply in BaseReplayResopnseBean.
 */
package com.jq.commont.bean;

public class Bean_Comment extends Base_Bean {
    private String pid;
    private String author;
    private String authorid;
    private String avatar;
    private String message;
    private long dateline;
    private int position;
    private int recommend_add;
    private boolean praise;
    /**
     * reply and replyTotal are set independently, so replyTotal need not equal reply.length, and
     * reply stays null when the JSON has no reply key.
     */
    private CommentRep[] reply;
    private int replyTotal;
    /**
     * A second flag next to praise, stored and read only through its own accessors; it starts
     * false.
     */
    private boolean praiseIng;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    /**
     * Returns the stored array, not a copy, so a caller's changes to its elements show in this
     * bean.
     */
    public CommentRep[] getReply() {
        return reply;
    }

    public void setReply(CommentRep[] reply) {
        this.reply = reply;
    }

    public int getReplyTotal() {
        return replyTotal;
    }

    public void setReplyTotal(int replyTotal) {
        this.replyTotal = replyTotal;
    }

    public boolean isPraiseIng() {
        return praiseIng;
    }

    public void setPraiseIng(boolean praiseIng) {
        this.praiseIng = praiseIng;
    }

    /** A reply to a comment: pid is the parent comment's. */
    public static class CommentRep extends Bean_Comment {
    }
}
