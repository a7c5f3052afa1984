package com.elneria.app.presentation.model.dto.topic;

import com.jq.commont.bean.Bean_Item;

/** A topic of a list reply, with the time of its last post (the paging cursor). */
public class TopicMainDto extends Bean_Item {
    private long lastpost;

    public long getLastpost() {
        return lastpost;
    }

    public void setLastpost(long lastpost) {
        this.lastpost = lastpost;
    }
}
