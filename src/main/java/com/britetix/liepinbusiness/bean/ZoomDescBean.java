/*
 * Gson-mapped reply whose data object carries four strings, name, headimg, remark and bg; code and
 * msg report the status, and nothing here changes after parsing.
 */
package com.britetix.liepinbusiness.bean;

/**
 * Name, avatar, signature and background of a moments page (trend/getRemark).
 */
public class ZoomDescBean {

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
     * Any key absent from the JSON leaves its field null, since Gson fills fields directly and
     * there is no default.
     */
    public static class DataBean {
        private String name;
        private String headimg;
        private String remark;
        private String bg;

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getRemark() {
            return remark;
        }

        public String getBg() {
            return bg;
        }
    }
}
