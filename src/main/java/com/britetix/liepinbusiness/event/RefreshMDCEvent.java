package com.britetix.liepinbusiness.event;

/**
 * Reload the MDC lists.
 */
public class RefreshMDCEvent {
}
