/*
 * Holds one response listing share entries, each with name, phone, head image, creation time and
 * the int fields num, all, is, gsrz, percentage and workNum.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MyShareCountBean {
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
        private String name;
        private String phone;
        private int num;
        /**
         * Every int here reads 0 when absent, so a 0 cannot be told apart from a missing value.
         */
        private int all;
        private String create_time;
        private int is;
        private int gsrz;
        /**
         * percentage is an int holding whole numbers only, and nothing here bounds it to a range.
         */
        private int percentage;
        private int workNum;
        private String headimg;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getNum() {
            return num;
        }

        public int getAll() {
            return all;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs() {
            return is;
        }

        public int getGsrz() {
            return gsrz;
        }

        public int getPercentage() {
            return percentage;
        }

        public int getWorkNum() {
            return workNum;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
