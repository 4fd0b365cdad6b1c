/*
 * Holds the list of interview invitations. Each entry carries the candidate's name, the date as
 * day, week and his strings, the place, two phone fields, the job title, a note and an int state.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * Interview invitations.
 */
public class InterviewInviteBean {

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

    /**
     * Every field except stat can only be read. The date and time pieces arrive already split as
     * text, and nothing here joins them together.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String day;
        private String week;
        private String his;
        private String address;
        private String phone;
        private String uphone;
        private String work;
        private String cont;
        /**
         * The state is an int and reads as 0 when absent. It is the one value a screen can change
         * locally.
         */
        private int stat;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDay() {
            return day;
        }

        public String getWeek() {
            return week;
        }

        public String getHis() {
            return his;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getUphone() {
            return uphone;
        }

        public String getWork() {
            return work;
        }

        public String getCont() {
            return cont;
        }

        public int getStat() {
            return stat;
        }

        /**
         * This updates only the bean in memory. Nothing in this class sends the change anywhere.
         */
        public void setStat(int stat) {
            this.stat = stat;
        }
    }
}
