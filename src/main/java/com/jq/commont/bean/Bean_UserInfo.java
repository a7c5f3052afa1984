/*
 * Holds a user profile reply: account and display fields, an image pair of avatar and avatar_bg,
 * several counters, the is_follow flag and a thread list of Bean_Item entries, each carrying full
 * topic data including optional Poll and Pk sections. Bean_List.BeanUserInfoDate carries one of
 * these as its data, so the profile sits under data in that reply.
 */
package com.jq.commont.bean;

import java.util.List;

/**
 * Extends Base_Bean, so the profile itself also carries status, code and errmsg next to the
 * wrapper's own.
 */
public class Bean_UserInfo extends Base_Bean {
    private String uid;
    private String username;
    private String email;
    /**
     * An int defaulting to 0 when the JSON omits it; no mapping of its values is made in this
     * class.
     */
    private int sex;
    private String nickName;
    private String avatar;
    private String avatar_bg;
    private String im_user;
    /**
     * Counters are ints that stay 0 when the JSON omits them, so a missing count looks the same as
     * a real zero.
     */
    private int credits;
    private int friendNum;
    private int threadNum;
    private int postsNum;
    private int forumNum;
    private int followNum;
    /**
     * Same int is_follow flag as Bean_Flow, starting at 0.
     */
    private int is_follow;
    /**
     * A java.util.List, unlike the arrays in Bean_Item; null when the JSON has no thread key, and
     * getThread returns the stored list itself rather than a copy.
     */
    private List<Bean_Item> thread;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_bg() {
        return avatar_bg;
    }

    public void setAvatar_bg(String avatar_bg) {
        this.avatar_bg = avatar_bg;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getPostsNum() {
        return postsNum;
    }

    public void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    public int getForumNum() {
        return forumNum;
    }

    public void setForumNum(int forumNum) {
        this.forumNum = forumNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<Bean_Item> getThread() {
        return thread;
    }

    public void setThread(List<Bean_Item> thread) {
        this.thread = thread;
    }
}
