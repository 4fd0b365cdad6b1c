/*
 * Mutable event pairing the entered text with from; both start null and are filled by the sender
 * before posting.
 */
package com.britetix.liepinbusiness.event;

/**
 * Text entered in EditInfoActivity; from tells which field.
 */
public class EditInfoEvent {

    private String from;
    private String content;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
