/*
 * Event carrying a tab position as an int; if setPosition is never called the receiver gets 0.
 */
package com.britetix.liepinbusiness.event;

/**
 * Switch the main screen to a tab.
 */
public class MainSelectEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
