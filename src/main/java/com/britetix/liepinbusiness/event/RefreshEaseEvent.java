package com.britetix.liepinbusiness.event;

/**
 * Chat login finished.
 */
public class RefreshEaseEvent {
}
