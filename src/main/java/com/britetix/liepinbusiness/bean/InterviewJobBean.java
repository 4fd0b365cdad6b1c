/*
 * Holds the company's own jobs as id/title pairs for choosing one when sending an interview
 * invitation.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * Own jobs to pick for an interview invitation.
 */
public class InterviewJobBean {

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
     * Both id and title are Strings, so the chosen id passes on as text without any conversion.
     */
    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
