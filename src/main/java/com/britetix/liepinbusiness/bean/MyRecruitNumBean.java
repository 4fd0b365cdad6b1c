/*
 * Holds one response whose data is six int counters: td, dms, yly, sc, mr and is.
 */
package com.britetix.liepinbusiness.bean;

public class MyRecruitNumBean {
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

    /**
     * Each counter defaults to 0 when absent, and getData() itself is null until filled, so check
     * it before reading any count.
     */
    public static class DataBean {
        private int td;
        private int dms;
        private int yly;
        private int sc;
        private int mr;
        private int is;

        public int getTd() {
            return td;
        }

        public int getDms() {
            return dms;
        }

        public int getYly() {
            return yly;
        }

        public int getSc() {
            return sc;
        }

        public int getMr() {
            return mr;
        }

        public int getIs() {
            return is;
        }
    }
}
