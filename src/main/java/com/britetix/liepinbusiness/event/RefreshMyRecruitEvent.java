package com.britetix.liepinbusiness.event;

/**
 * Reload the applicant list.
 */
public class RefreshMyRecruitEvent {
}
