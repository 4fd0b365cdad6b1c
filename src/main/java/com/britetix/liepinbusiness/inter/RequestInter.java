/*
 * Wraps OkGo POST calls and delivers their results to callers in two ways. The overload taking a
 * boolean reports through a RequestListener: startLoading when the request starts, parseData with
 * the raw body on success, and parseErrorData on failure. The overload taking a BaseModule wraps
 * the body in a BaseResponse and passes it through a Handler to doWorkResults, with true for
 * success and false for failure. Both overloads post failures to that Handler, so a module stored
 * by an earlier BaseModule call also receives errors from the listener path. Both send the stored
 * user token as the authorization header.
 */
package com.britetix.liepinbusiness.inter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.britetix.liepinbusiness.application.MyApplication;
import com.britetix.liepinbusiness.common.BaseModule;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.LoginUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.Map;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：服务调用者
 */


public class RequestInter {

    /**
     * Callbacks for the listener-based getData; each one is skipped while no listener is set.
     */
    public interface RequestListener {
        void parseData(String str);

        void parseErrorData(String str);

        void startLoading();
    }

    /**
     * Read each time a callback fires, so the listener set at that moment gets the result; while
     * it is null, results on that path are dropped.
     */
    private RequestListener mRequestListener;

    public void setRequestListener(RequestListener mRequestListener) {
        this.mRequestListener = mRequestListener;
    }


    private static volatile RequestInter mHttpService;

    public RequestInter() {
    }

    /**
     * Each call builds a new instance and stores it, so a listener or module set on one returned
     * object never reaches another; the static field keeps only the latest.
     */
    public static RequestInter getInstance() {
        mHttpService = new RequestInter();
        return mHttpService;
    }

    /**
     * Each instance holds only one module. Each BaseModule call replaces it, so if two such
     * requests on the same instance overlap, both results go to the module passed last.
     */
    private BaseModule mBaseModule;
    //成功标识
    private final int SUCCESS_CODE = 0;
    //失败标识
    private final int FAILED_CODE = 1;

    /**
     * post请求
     *
     * @param url         接口地址
     * @param params      接口参数
     * @param isMultipart 是否以multipart方式提交
     */
    public void getData(final String url, Map params, final boolean isMultipart) {
        // Only the key names are logged, not the values.
        if (params != null) {
            Log.e("RequestInter", "isMultipart params=" + params.keySet());
        }
        // tag(this) lets OkGo.cancelTag(this) cancel every request from this instance. The token
        // is read when the request is built, so a later login affects only later requests. Each
        // request is cached under its own URL and parameters.
        PostRequest post = OkGo.<String>post(url)
                .tag(this)
                .isMultipart(isMultipart)
                .cacheKey(url + params)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT);
        // execute runs asynchronously; the callback methods below fire later, after getData has
        // returned.
        post.params(params).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (mRequestListener != null) {
                    mRequestListener.startLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String responseString = response.body();

                if (response != null) {
                    Log.e("RequestInter", "isMultipart onSuccess-->response=" + response);
                }

                Logger.e(responseString);

                // The raw body goes to the listener unparsed and may be null or not JSON; unlike
                // the BaseModule overload, this path does no token-expiry check.
                if (mRequestListener != null) {
                    mRequestListener.parseData(responseString);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                if (response != null) {
                    Log.e("RequestInter", "isMultipart onError-->response=" + response);
                }

                String body = response.body();
                int code = response.code();
                Throwable exception = response.getException();
                String message = exception.getMessage();
                Headers headers = response.headers();
                KLog.e(
                        "body---" + body
                                + "---code---" + code
                                + "---exception--" + exception
                                + "---message--" + message
                                + "--headers--" + headers
                );
                KLog.e("url---" + url);

                BaseResponse errorResponse = new BaseResponse();
                errorResponse.setUrl(url);
                errorResponse.setResponseString(body);
                errorResponse.setErrMsg(message);

                // Message.obtain takes a pooled Message, and what=FAILED_CODE (1) makes the
                // Handler call doWorkResults with false. This runs on the listener path too, so
                // the failure reaches any module this instance still holds from an earlier
                // BaseModule request, or no one if there is none.
                Message msg = Message.obtain();
                msg.what = FAILED_CODE;
                msg.obj = errorResponse;
                mHandler.sendMessage(msg);

                if (mRequestListener != null) {
                    mRequestListener.parseErrorData(body);
                }

            }
        });
    }

    /**
     * Built with no explicit Looper, so it binds to the Looper of the thread that creates this
     * RequestInter and runs doWorkResults there; creating an instance on a thread without a Looper
     * throws.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any other what value falls through with no action.
            switch (msg.what) {
                case SUCCESS_CODE:
                    //成功
                    BaseResponse response = (BaseResponse) msg.obj;
                    if (null != mBaseModule) {
                        mBaseModule.doWorkResults(response, true);
                    }
                    break;
                case FAILED_CODE:
                    //失败
                    BaseResponse failedResponse = (BaseResponse) msg.obj;
                    if (null != mBaseModule) {
                        mBaseModule.doWorkResults(failedResponse, false);
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; it does nothing here because
            // it is not overridden.
            return false;
        }
    });

    /**
     * 描述：接口请求方法
     *
     * @param url        接口地址
     * @param params     接口参数封装
     * @param baseModule 具体接口实现
     */
    public void getData(final String url, Map params, final BaseModule baseModule) {
        // Stored before the request starts, so the Handler routes this request's result to this
        // module, unless a later call replaces it first.
        mBaseModule = baseModule;

        if (params != null) {
            Log.e("RequestInter", "post  baseModule-->params=" + params.keySet());
        }

        // Always multipart here, whereas the other overload lets the caller choose.
        PostRequest<String> post = OkGo.<String>post(url)
                .tag(this)
                .isMultipart(true)
                .cacheKey(url + params)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT);

        post.params(params).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                //得到返回的响应
                String responseString = response.body();
                Logger.e(responseString);

                if (response != null) {
                    Log.e("RequestInter", "post  baseModule onSuccess-->response=" + response);
                }

                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setUrl(url);
                baseResponse.setResponseString(responseString);
                //读取登陆状态码
                try {
                    // An empty body, or one that is not JSON, skips the check and is still
                    // delivered as success; optInt gives 0 when "code" is missing or not numeric.
                    if (!TextUtils.isEmpty(responseString)) {
                        JSONObject json = new JSONObject(responseString);
                        int code = json.optInt("code");
                        // Any of the six token-invalid codes clears the login and returns early,
                        // so the module's doWorkResults is never called for this request.
                        if (code == Constants.TOKEN_INVALID_1 || code == Constants.TOKEN_INVALID_2
                                || code == Constants.TOKEN_INVALID_3 || code == Constants.TOKEN_INVALID_4
                                || code == Constants.TOKEN_INVALID_5 || code == Constants.TOKEN_INVALID_6) {
                            //token过期，清除登陆状态
                            Toast.makeText(MyApplication.getInstance(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            LoginUtils.outOfLogin(MyApplication.getInstance());
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // what=SUCCESS_CODE (0) makes the Handler call doWorkResults with true on the
                // Handler's thread.
                Message msg = Message.obtain();
                msg.what = SUCCESS_CODE;
                msg.obj = baseResponse;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                if (response != null) {
                    Log.e("RequestInter", "post  baseModule onError-->response=" + response);
                }

                String body = response.body();
                int code = response.code();
                Throwable exception = response.getException();
                String message = exception.getMessage();
                Headers headers = response.headers();
                KLog.e(
                        "body---" + body
                                + "---code---" + code
                                + "---exception--" + exception
                                + "---message--" + message
                                + "--headers--" + headers
                );
                KLog.e("url---" + url);
                KLog.e("map---" + String.valueOf(params));

                // The match is on the exception's text, so any class name containing it counts; a
                // java.net.SocketTimeoutException, for example, shows the timeout toast. The
                // failure is still delivered below in either case.
                if (exception != null && !TextUtils.isEmpty(exception.toString())) {
                    if (exception.toString().contains("TimeoutException")) {
                        //网络请求超时
                        Toast.makeText(MyApplication.getInstance(), "请求超时，请检查网络是否畅通", Toast.LENGTH_SHORT).show();
                    }
                }

                // The module receives false along with the URL, the raw body and the exception
                // message, so it can tell which request failed.
                BaseResponse errorResponse = new BaseResponse();
                errorResponse.setUrl(url);
                errorResponse.setResponseString(body);
                errorResponse.setErrMsg(message);

                Message msg = Message.obtain();
                msg.what = FAILED_CODE;
                msg.obj = errorResponse;
                mHandler.sendMessage(msg);

            }
        });
    }


}
