/*
 * Event carrying only the id of the listing to cancel; null unless setId is called.
 */
package com.britetix.liepinbusiness.event;

/**
 * Cancel one MDC sell listing.
 */
public class CancelSellEvent {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
