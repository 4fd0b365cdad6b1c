package com.britetix.liepinbusiness.event;

/**
 * Chat contacts are initialised.
 */
public class InitEaseEvent {
}
