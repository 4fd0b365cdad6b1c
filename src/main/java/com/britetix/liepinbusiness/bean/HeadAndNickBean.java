/*
 * Holds a candidate's avatar, name and resume id in a code/msg envelope.
 */
package com.britetix.liepinbusiness.bean;

/**
 * Avatar and name of a candidate.
 */
public class HeadAndNickBean {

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
     * resume_id is a String here, the same as in the CV list and CV detail beans, so values can be
     * passed between them without conversion.
     */
    public static class DataBean {
        private String headimg;
        private String name;
        private String resume_id;

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public String getResume_id() {
            return resume_id;
        }
    }
}
