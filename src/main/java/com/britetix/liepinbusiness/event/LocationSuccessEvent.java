package com.britetix.liepinbusiness.event;

public class LocationSuccessEvent {
}
