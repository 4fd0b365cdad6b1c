/*
 * Holds only the reply code and message from an album upload, with no data.
 */
package com.britetix.liepinbusiness.bean;

/**
 * Reply of the company album upload.
 */
public class ComImgsUploadBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
