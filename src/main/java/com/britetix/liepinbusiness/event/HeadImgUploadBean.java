/*
 * Gson-mapped reply whose data object holds one string, headimg; code and msg give the status, and
 * data is null if the reply lacks it.
 */
package com.britetix.liepinbusiness.event;

/**
 * Reply of the single image upload: server path of the image.
 */
public class HeadImgUploadBean {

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
        private String headimg;

        public String getHeadimg() {
            return headimg;
        }
    }
}
