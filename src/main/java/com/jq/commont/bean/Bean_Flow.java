/*
 * Holds one user entry with uid, nickName, avatar and an is_follow flag, used as the element type
 * of Bean_List.BeanMyUserInfo pages.
 */
package com.jq.commont.bean;

public class Bean_Flow extends Base_Bean {
    private String uid;
    private String nickName;
    private String avatar;
    private int is_follow;
    private String mutual;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    /**
     * is_follow is an int, not a boolean, and stays 0 when the JSON omits it.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setMutual(String mutual) {
        this.mutual = mutual;
    }
}
