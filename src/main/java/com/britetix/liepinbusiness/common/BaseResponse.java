/*
 * Holds one network request's url, raw response text and error message; ChatFragment parses the
 * response text with Gson in its success callback.
 */
package com.britetix.liepinbusiness.common;

public class BaseResponse {
    private String url;
    private String responseString;
    private String errMsg;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
