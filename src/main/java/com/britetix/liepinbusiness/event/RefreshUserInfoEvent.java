package com.britetix.liepinbusiness.event;

/**
 * Reload the user info.
 */
public class RefreshUserInfoEvent {
}
