/*
 * Holds the withdrawal history, each entry with its amount, target account, status and creation
 * time.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * 提现记录：status 0 审核中，1 已到账，2 未通过
 */
public class CashOutRecordBean {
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
        private int money;
        private String account;
        /**
         * Only 0, 1 and 2 have a meaning given. An unset status reads as 0, the same value as
         * "under review", so a missing field and a pending request look alike.
         */
        private int status;
        private String create_time;

        public int getMoney() {
            return money;
        }

        public String getAccount() {
            return account;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
