package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo 3.x: reads the response body as a String (never null).
 */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
