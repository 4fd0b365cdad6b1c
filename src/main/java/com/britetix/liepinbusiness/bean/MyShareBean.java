/*
 * Holds one response whose data carries four int totals: share, shareAll, shareMoney and
 * agentMoney.
 */
package com.britetix.liepinbusiness.bean;

public class MyShareBean {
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
        private int share;
        private int shareAll;
        /**
         * The money totals are ints, so they hold no fractional part, and they read 0 when absent.
         */
        private int shareMoney;
        private int agentMoney;

        public int getShare() {
            return share;
        }

        public int getShareAll() {
            return shareAll;
        }

        public int getShareMoney() {
            return shareMoney;
        }

        public int getAgentMoney() {
            return agentMoney;
        }
    }
}
