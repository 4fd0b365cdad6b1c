package com.britetix.liepinbusiness.event;

public class NullEvent {
}
