/*
 * Holds one response listing named news groups. Each group has a list of items carrying name,
 * describe, create_time, url and img, plus a show flag.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class NewsBean {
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
        private List<ListBean> list;
        /**
         * show is the only writable field; it starts false, and setShow lets a caller flip one
         * group's flag without touching its list.
         */
        private boolean show;

        public String getName() {
            return name;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it are seen by every reader
         * of this group.
         */
        public List<ListBean> getList() {
            return list;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public static class ListBean {
            private String name;
            private String describe;
            private String create_time;
            private String url;
            private String img;

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
