/*
 * Holds one response listing income entries of message, creation time and a money string.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MyShareIncomeBean {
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
        /**
         * Each entry's msg is its own text, separate from the response-level msg returned by the
         * outer getMsg().
         */
        private String msg;
        private String create_time;
        private String money;

        public String getMsg() {
            return msg;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
