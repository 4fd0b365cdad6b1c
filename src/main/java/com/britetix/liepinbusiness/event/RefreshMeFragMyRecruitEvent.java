package com.britetix.liepinbusiness.event;

/**
 * Reload the applicant counts on the Me tab.
 */
public class RefreshMeFragMyRecruitEvent {
}
