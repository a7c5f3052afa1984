/*
 * Holds one entry of Bean_List.Bean_PushList pages: an id, a type string, user fields, a message,
 * the tid and pid ids also used by Bean_Item and Bean_Comment, and a timestamp.
 */
package com.jq.commont.bean;

public class Bean_MainPushItem extends Base_Bean {
    private String id;
    /**
     * type is a String here, while Bean_Item.type is an int, so the two cannot be compared
     * directly.
     */
    private String type;
    private String uid;
    private String nickName;
    private String avatar;
    private String message;
    private String tid;
    private String pid;
    /**
     * A long, the same width as the dateline fields of Bean_Item and Bean_Comment.
     */
    private long dateline;
    /**
     * Public and starts false; fastjson can fill it from a key of the same name, as with
     * Bean_Item.isGuanzhu.
     */
    public boolean isGuanzhu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }
}
