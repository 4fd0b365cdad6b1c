package com.britetix.liepinbusiness.event;

/**
 * The user has logged out.
 */
public class OutOfLoginEvent {
}
