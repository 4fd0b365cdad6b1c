/*
 * Event with one flag; a freshly built event reads false, the read state.
 */
package com.britetix.liepinbusiness.event;

/**
 * New notice arrived (true) or read (false).
 */
public class NewNoticeEvent {

    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
