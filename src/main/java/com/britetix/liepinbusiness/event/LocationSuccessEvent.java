package com.britetix.liepinbusiness.event;

/**
 * Location permission granted.
 */
public class LocationSuccessEvent {
}
