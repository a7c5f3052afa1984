package com.elneria.app.state;

/**
 * Cross-screen flags: a topic was sent (the list refreshes) or deleted.
 */
public class TopicStatus {
    public static boolean needRefresh;
    public static boolean topicDeleted;
    public static String deletedTid;
}
