/*
 * Contract for running a named request with a parameter map, taking back its response with a
 * success flag, and cancelling.
 */
package com.britetix.liepinbusiness.common;

import java.util.Map;

public abstract class BaseModule {
    public abstract void doWork(String method, Map<String, Object> params);

    public abstract void doWorkResults(BaseResponse response, boolean isSuccess);

    public abstract void cancelTask();
}
