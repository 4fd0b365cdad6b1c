package com.britetix.liepinbusiness.event;

/**
 * Reload the job-post / CV quotas.
 */
public class RefreshCountEvent {
}
