package com.britetix.liepinbusiness.event;

/**
 * Reload the star list.
 */
public class StarRefreshEvent {
}
