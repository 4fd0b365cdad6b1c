package com.hyphenate.chat;

/**
 * Stand-in for a Hyphenate chat message, reduced to one-to-one text.
 */
public class EMMessage {

    private final String from;
    private final String to;
    private final String text;
    private final boolean outgoing;
    private final long msgTime = System.currentTimeMillis();

    private EMMessage(String from, String to, String text, boolean outgoing) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.outgoing = outgoing;
    }

    /** A text message from the logged-in user to the peer to. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content, true);
    }

    /** A text message from the peer from to the logged-in user (tests use it to seed chats). */
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(from, EMClient.getInstance().getCurrentUser(), content, false);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The peer's user name, which names the conversation this message belongs to. */
    public String conversationId() {
        return outgoing ? to : from;
    }

    public boolean isOutgoing() {
        return outgoing;
    }
}
