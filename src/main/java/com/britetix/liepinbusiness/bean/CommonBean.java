/*
 * Holds a reply whose data carries a company id and an avatar address. Both are plain strings and
 * can only be read.
 */
package com.britetix.liepinbusiness.bean;

/**
 * Generic {code, msg, data} reply.
 */
public class CommonBean {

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
     * Callers that need neither value may ignore data. When they do read it, they must check it
     * for null first.
     */
    public static class DataBean {
        private String company_id;
        private String headimg;

        public String getCompany_id() {
            return company_id;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
