/*
 * Holds one response with a status code, a message and a list of entries. Each entry pairs an int
 * type with a money-info record of code, creation time and an isys int. Only getters exist, so
 * nothing in these classes changes a value.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MDCOverBean {
    private int code;
    private String msg;
    /**
     * getData() returns the stored list itself, or null if it was never filled.
     */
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
        private int type;
        private MoneyInfoBean moneyInfo;

        public int getType() {
            return type;
        }

        public MoneyInfoBean getMoneyInfo() {
            return moneyInfo;
        }

        public static class MoneyInfoBean {
            private String code;
            private String create_time;
            private int isys;

            public String getCode() {
                return code;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getIsys() {
                return isys;
            }
        }
    }
}
