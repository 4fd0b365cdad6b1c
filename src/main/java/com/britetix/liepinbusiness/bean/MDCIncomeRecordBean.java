/*
 * Holds a list of records in a code/msg envelope, each with a code string, a creation time, an int
 * sz and a message.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MDCIncomeRecordBean {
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
        private String code;
        private String create_time;
        /**
         * This is the only numeric field in a record. It reads 0 when absent.
         */
        private int sz;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getSz() {
            return sz;
        }

        public String getMsg() {
            return msg;
        }
    }
}
