/*
 * Holds one topic as mapped from a server reply: ids, author, subject and message, a timestamp,
 * counters, a pic array, and optional Poll and Pk sections that stay null unless the reply carries
 * them. Poll owns an array of PollOption, each of which can also hold a view holder that JSON
 * mapping skips. Pk turns the single myvote number into two booleans through its setter. The class
 * is the element type of Bean_List.HuatiList pages, the payload of BeanItemInfoData and the
 * element type of Bean_UserInfo.thread.
 */
package com.jq.commont.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.elneria.app.apt.wrap.PollTopicViewObtain;

/**
 * Extending Base_Bean gives a topic its own status, code and errmsg, so isSucess can be called on
 * it directly.
 */
public class Bean_Item extends Base_Bean {
    private String tid;
    private String fid;
    private String fname;
    private String subject;
    private String message;
    private String author;
    private String authorid;
    private String avatar;
    /**
     * Stored as a long and passed through unchanged; no conversion of units happens in this class.
     */
    private long dateline;
    private int type;
    private int recommend_add;
    private boolean praise;
    private int replies;
    /**
     * Null when the JSON has no pic key; getPic returns this array itself, so edits by a caller
     * change the bean.
     */
    private String[] pic;
    /**
     * poll and pk stay null for topics whose reply lacks them, so a reader has to test for null
     * before using either.
     */
    private Poll poll;
    private Pk pk;
    private boolean vote;
    private String description;
    private String description_pic;
    private boolean comment;
    private boolean showDeteLine;
    private String[] comment_splist;
    private int[][] comment_spsize;
    /**
     * Public and non-final, so fastjson can fill them from keys of the same name and other code
     * can change them without setters; both start false.
     */
    public boolean isGuanzhu;
    public boolean isInit;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String[] getPic() {
        return pic;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public Pk getPk() {
        return pk;
    }

    public void setPk(Pk pk) {
        this.pk = pk;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_pic() {
        return description_pic;
    }

    public void setDescription_pic(String description_pic) {
        this.description_pic = description_pic;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isShowDeteLine() {
        return showDeteLine;
    }

    public void setShowDeteLine(boolean showDeteLine) {
        this.showDeteLine = showDeteLine;
    }

    public String[] getComment_splist() {
        return comment_splist;
    }

    public void setComment_splist(String[] comment_splist) {
        this.comment_splist = comment_splist;
    }

    public void setComment_spsize(int[][] comment_spsize) {
        this.comment_spsize = comment_spsize;
    }

    /**
     * A plain nested class, not a Base_Bean, so the poll section has no status fields of its own.
     */
    public static class Poll {
        /**
         * Null when the JSON lists no options; the getter hands back the same array, so a change
         * to one PollOption is seen by every holder of that array.
         */
        private PollOption[] option;
        private int maxchoices;
        /**
         * expiration is a long and expired an int; both are stored as given and neither is derived
         * from the other here.
         */
        private long expiration;
        private int expired;
        /**
         * voters and votetotal are independent counts; nothing in this class keeps them
         * consistent.
         */
        private int voters;
        private int votetotal;
        private boolean is_img;
        private boolean p_Ok;

        public PollOption[] getOption() {
            return option;
        }

        public void setOption(PollOption[] option) {
            this.option = option;
        }

        public int getMaxchoices() {
            return maxchoices;
        }

        public void setMaxchoices(int maxchoices) {
            this.maxchoices = maxchoices;
        }

        public long getExpiration() {
            return expiration;
        }

        public void setExpiration(long expiration) {
            this.expiration = expiration;
        }

        public int getExpired() {
            return expired;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public int getVoters() {
            return voters;
        }

        public void setVoters(int voters) {
            this.voters = voters;
        }

        public int getVotetotal() {
            return votetotal;
        }

        public void setVotetotal(int votetotal) {
            this.votetotal = votetotal;
        }

        public boolean isIs_img() {
            return is_img;
        }

        public void setIs_img(boolean is_img) {
            this.is_img = is_img;
        }

        public boolean isP_Ok() {
            return p_Ok;
        }

        public void setP_Ok(boolean p_Ok) {
            this.p_Ok = p_Ok;
        }
    }

    /**
     * One poll choice; besides the mapped fields it has public is_vote, pollTag and position
     * fields that other code can read and write without accessors.
     */
    public static class PollOption {
        private String polloptionid;
        private String polloption;
        private int votes;
        private String img;
        /**
         * Starts false and changes only through setSelect in this class.
         */
        private boolean select;
        public int is_vote;
        /**
         * Excluded from fastjson in both directions, so the PollTopicViewObtain.PollItemHolder
         * kept here is never written to JSON and never overwritten by a parse.
         */
        @JSONField(serialize = false, deserialize = false)
        public PollTopicViewObtain.PollItemHolder pollTag;
        /**
         * Plain public int, 0 by default; nothing in this class assigns it.
         */
        public int position;

        public String getPolloptionid() {
            return polloptionid;
        }

        public void setPolloptionid(String polloptionid) {
            this.polloptionid = polloptionid;
        }

        public String getPolloption() {
            return polloption;
        }

        public void setPolloption(String polloption) {
            this.polloption = polloption;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Two-sided vote section: the two points with their vote counts, plus the viewer's own vote
     * kept as the flags wf_isvote and wf_vote.
     */
    public static class Pk {
        private String affirmpoint;
        private String negapoint;
        private int affirmvotes;
        private int negavotes;
        /**
         * Written by setMyvote but also public, so they can be set directly; both start false,
         * which matches myvote 0.
         */
        public boolean wf_isvote;
        public boolean wf_vote;

        /** The server's myvote: 0 not voted, 1 affirm, 2 negative. */
        public void setMyvote(int myvote) {
            // With a setter but no field, the myvote key becomes two flags: 1 gives both true, 2
            // gives wf_isvote true and wf_vote false, 0 gives both false, so wf_vote alone cannot
            // tell not-voted from negative and must be read together with wf_isvote.
            wf_isvote = myvote != 0;
            wf_vote = myvote == 1;
        }

        public String getAffirmpoint() {
            return affirmpoint;
        }

        public void setAffirmpoint(String affirmpoint) {
            this.affirmpoint = affirmpoint;
        }

        public String getNegapoint() {
            return negapoint;
        }

        public void setNegapoint(String negapoint) {
            this.negapoint = negapoint;
        }

        public int getAffirmvotes() {
            return affirmvotes;
        }

        public void setAffirmvotes(int affirmvotes) {
            this.affirmvotes = affirmvotes;
        }

        public int getNegavotes() {
            return negavotes;
        }

        public void setNegavotes(int negavotes) {
            this.negavotes = negavotes;
        }
    }
}
