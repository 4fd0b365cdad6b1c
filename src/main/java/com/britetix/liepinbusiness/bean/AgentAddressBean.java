/*
 * Response model for the agent area picker: code, msg, and a three-level tree of province, city
 * and county, each node having a name and a code. Province and city nodes also carry a show flag,
 * the only field with a setter and so the only value that can change after parsing. County nodes
 * are leaves with no flag and no children.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * Province / city / county tree for the agent area picker.
 */
public class AgentAddressBean {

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
        /**
         * Area codes are kept as strings, not numbers.
         */
        private String code;
        /**
         * Stays null when the JSON has no cityList, so callers check before iterating.
         */
        private List<CityListBean> cityList;
        /**
         * False until setShow is called, since the picker state starts collapsed.
         */
        private boolean show;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public static class CityListBean {
            private String name;
            private String code;
            /**
             * As with cityList, this is null when the JSON has no countyList.
             */
            private List<CountyListBean> countyList;
            private boolean show;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public List<CountyListBean> getCountyList() {
                return countyList;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public static class CountyListBean {
                private String name;
                private String code;

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
