/*
 * Holds only a response status code and message, with no data.
 */
package com.britetix.liepinbusiness.bean;

public class SearchCityBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
