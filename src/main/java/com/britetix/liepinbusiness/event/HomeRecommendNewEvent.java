/*
 * Event with one boolean that stays false, i.e. recommended, if setNew is never called.
 */
package com.britetix.liepinbusiness.event;

/**
 * Home list toggle: latest (true) or recommended (false).
 */
public class HomeRecommendNewEvent {

    private boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
