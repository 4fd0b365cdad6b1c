/*
 * Holds one response whose data carries two strings, is and my.
 */
package com.britetix.liepinbusiness.bean;

public class ShareConfigBean {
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

    /**
     * Both values are strings, so a caller that tests them against numbers must parse them or
     * compare as text.
     */
    public static class DataBean {
        private String is;
        private String my;

        public String getIs() {
            return is;
        }

        public String getMy() {
            return my;
        }
    }
}
