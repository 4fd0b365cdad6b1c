package com.britetix.liepinbusiness.event;

/**
 * Reload the job details.
 */
public class RefreshJobsDetailsEvent {
}
