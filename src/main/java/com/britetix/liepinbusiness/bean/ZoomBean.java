/*
 * Gson-mapped reply holding a list of DataBean rows in data, with code and msg as status; each
 * row's fields are filled by reflection from the same-named JSON keys and are only read
 * afterwards.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * One page of a user's moments (trend/trend_list).
 */
public class ZoomBean {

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
        private String id;
        private String cont;
        private String thumbs;
        private String create_time;
        /**
         * zan and iszan are ints, so Gson expects numeric JSON values for them, and a missing key
         * leaves 0.
         */
        private int zan;
        private int iszan;

        public String getId() {
            return id;
        }

        public String getCont() {
            return cont;
        }

        public String getThumbs() {
            return thumbs;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getZan() {
            return zan;
        }

        public int getIszan() {
            return iszan;
        }
    }
}
