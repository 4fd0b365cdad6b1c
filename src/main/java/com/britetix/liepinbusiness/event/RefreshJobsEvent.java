package com.britetix.liepinbusiness.event;

/**
 * Reload the job lists.
 */
public class RefreshJobsEvent {
}
