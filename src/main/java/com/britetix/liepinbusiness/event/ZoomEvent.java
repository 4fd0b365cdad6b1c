package com.britetix.liepinbusiness.event;

/**
 * A trend post has been published.
 */
public class ZoomEvent {
}
