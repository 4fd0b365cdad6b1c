package com.britetix.liepinbusiness.event;

/**
 * Closes the chat screen.
 */
public class CloseChatEvent {
}
