/*
 * Holds a single money value as text in a code/msg envelope.
 */
package com.britetix.liepinbusiness.bean;

public class MDCConfigBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is a String, so parse it before any arithmetic, and handle null or non-numeric
         * text.
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
