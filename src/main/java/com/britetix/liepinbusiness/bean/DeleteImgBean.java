/*
 * Holds only the reply code and message from an image deletion, with no data.
 */
package com.britetix.liepinbusiness.bean;

/**
 * Reply of deleting an album image.
 */
public class DeleteImgBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
