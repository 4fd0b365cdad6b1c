/*
 * Wraps the withdrawal setting in a code/msg envelope around a single int.
 */
package com.britetix.liepinbusiness.bean;

/**
 * 提现配置：最低提现金额（元）
 */
public class CashConfigBean {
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
         * If the value is absent it reads as 0.
         */
        private int min;

        public int getMin() {
            return min;
        }
    }
}
