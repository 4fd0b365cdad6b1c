/*
 * Holds the log of quota changes, where each entry has a message, a creation time as text and an
 * int number.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * Log of job-post / CV quota changes.
 */
public class JurisdictionaRecordBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String message;
        private String create_time;
        /**
         * This is an int, so it reads 0 when absent. Nothing in the class says whether the value
         * is signed.
         */
        private int num;

        public String getMessage() {
            return message;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getNum() {
            return num;
        }
    }
}
