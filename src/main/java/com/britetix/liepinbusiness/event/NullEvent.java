package com.britetix.liepinbusiness.event;

/**
 * Placeholder subscriber type of BaseActivity; never posted.
 */
public class NullEvent {
}
