/*
 * Event carrying the saved signature text as one string.
 */
package com.britetix.liepinbusiness.event;

/**
 * Trend page signature saved.
 */
public class ZoomDescEvent {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
