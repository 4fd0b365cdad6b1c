/*
 * Holds the home banner list, where each entry carries one image string.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * Home banners.
 */
public class HomeBannerBean {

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
        /**
         * The only field of an entry. Nothing in the class checks it, so an entry may hold a null
         * image.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }
}
