// Stand-in for the Easemob (Huanxin) chat SDK's message: type, sending status, sender, receiver and content.
package com.easemob.chat;

public class EMMessage {

    public enum Type {
        TXT, VOICE, IMAGE, LOCATION, FILE, VIDEO
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public Status status = Status.CREATE;
    boolean unread;
    private final Type type;
    private final String from;
    private final String to;
    private final String body;

    public EMMessage(Type type, String from, String to, String body) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The text of a TXT message, the image URI of an IMAGE message. */
    public String getBody() {
        return body;
    }
}
