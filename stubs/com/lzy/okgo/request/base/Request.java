package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Stand-in for OkGo 3.x request base: collects url, tag, headers and params, then runs the call on
 * the shared OkHttpClient. onStart is posted first, then the call is enqueued; the outcome
 * (onSuccess or onError, then onFinish) is posted to the main looper. 404 and 5xx go to onError.
 * A cancelled call reports nothing.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** A null value is skipped. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** Raw Map so callers can pass Map<String, Object> or raw maps; null keys or values are dropped. */
    public R params(Map params, boolean... isReplace) {
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (e.getKey() != null && e.getValue() != null) {
                    // isReplace is ignored, so a key already present is always overwritten; the
                    // library adds a second value when isReplace is false.
                    this.params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    public void execute(final Callback<T> callback) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request request;
                try {
                    request = generateRequest();
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(null, -1, t, null));
                    return;
                }
                // There is no retry here; the library retries a timed-out call up to its retry
                // count before reporting onError.
                OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) {
                            deliver(callback, new Response<T>(null, -1, e, null));
                        }
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        int code = response.code();
                        Headers headers = response.headers();
                        try {
                            if (code == 404 || code >= 500) {
                                deliver(callback, new Response<T>(null, code, new HttpException(
                                        "network error! http response code is 404 or 5xx!"), headers));
                            } else {
                                deliver(callback, new Response<T>(callback.convertResponse(response), code, null, headers));
                            }
                        } catch (Throwable t) {
                            deliver(callback, new Response<T>(null, code, t, headers));
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
