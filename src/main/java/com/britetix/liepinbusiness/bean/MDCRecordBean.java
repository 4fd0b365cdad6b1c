/*
 * Holds one response whose data wraps a list of records, each with a money_id and a nested
 * money-info object carrying code, create_time, user_id and isys. Reaching a code takes
 * getData().getList().get(i).getMoneyInfo().getCode(), and any link in that chain can be null if
 * it never arrived.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MDCRecordBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * money_id sits beside moneyInfo rather than inside it, and nothing here ties the two
             * together.
             */
            private String money_id;
            private MoneyInfoBean moneyInfo;

            public String getMoney_id() {
                return money_id;
            }

            public MoneyInfoBean getMoneyInfo() {
                return moneyInfo;
            }

            public static class MoneyInfoBean {
                private String code;
                private String create_time;
                private String user_id;
                private int isys;

                public String getCode() {
                    return code;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getUser_id() {
                    return user_id;
                }

                public int getIsys() {
                    return isys;
                }
            }
        }
    }
}
