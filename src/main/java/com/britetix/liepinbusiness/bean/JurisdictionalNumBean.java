/*
 * Holds the remaining quota counts as two ints in one data object.
 */
package com.britetix.liepinbusiness.bean;

/**
 * Remaining job-post and CV quotas.
 */
public class JurisdictionalNumBean {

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
         * Both counts read 0 when absent, which looks exactly like a quota that has run out.
         */
        private int resumeNum;
        private int workNum;

        public int getResumeNum() {
            return resumeNum;
        }

        public int getWorkNum() {
            return workNum;
        }
    }
}
