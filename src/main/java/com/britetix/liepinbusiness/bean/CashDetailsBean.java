/*
 * Holds the list of cash movements, each with an amount, a note and a creation time kept as text.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * 现金明细：money 为收入（正）或支出（负）的元数
 */
public class CashDetailsBean {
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
         * This is an int, so it holds whole yuan only. For example, -5 reads as 5 spent and 12
         * reads as 12 received.
         */
        private int money;
        private String msg;
        private String create_time;

        public int getMoney() {
            return money;
        }

        public String getMsg() {
            return msg;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
