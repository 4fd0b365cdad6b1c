/*
 * Holds one response whose data is a wrapper object, which in turn holds a list of notices, each
 * with name, describe, create_time, img and url.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class NoticeBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * The extra level means reaching a notice takes getData().getData().get(i), and either
     * getData() call can return null.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Same fields as NewsBean's list items, but a distinct type, so neither can stand in for
         * the other.
         */
        public static class DataBean {
            private String name;
            private String describe;
            private String create_time;
            private String img;
            private String url;

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
