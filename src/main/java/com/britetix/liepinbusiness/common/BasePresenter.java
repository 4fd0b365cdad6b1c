/*
 * Abstract presenter that holds the view it reports to, set once at construction; subclasses run
 * named network tasks, receive their results and release resources.
 */
package com.britetix.liepinbusiness.common;

import java.util.Map;

public abstract class BasePresenter {

    public BaseView mView;

    public BasePresenter(BaseView view) {
        mView = view;

    }

    public abstract void doNetworkTask(String method, Map<String, Object> params);

    public abstract void requestResults(BaseResponse response, boolean isSuccess);

    public abstract void release();


}
