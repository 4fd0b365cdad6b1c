package com.britetix.liepinbusiness.event;

/**
 * The user has logged in.
 */
public class LoginSuccessEvent {
}
