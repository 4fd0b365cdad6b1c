/*
 * Holds one response listing package records, each with name, money, workNum, resumeNum,
 * create_time and end_time, all kept as strings. Since money and the counts are strings, any
 * arithmetic or sorting first needs parsing that copes with null or non-numeric text.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MyPackageRecordBean {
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
        private String money;
        private String workNum;
        private String resumeNum;
        private String create_time;
        private String end_time;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getWorkNum() {
            return workNum;
        }

        public String getResumeNum() {
            return resumeNum;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
