package com.britetix.liepinbusiness.event;

/**
 * Reload the CV details.
 */
public class RefreshCVDetailEvent {
}
