package com.britetix.liepinbusiness.event;

/**
 * WeChat pay finished.
 */
public class WXPayEvent {
}
