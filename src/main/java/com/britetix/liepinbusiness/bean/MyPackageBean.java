/*
 * Holds one package response whose data is a single info object plus a list of series entries.
 * Both nested types implement MultiItemEntity and report a fixed item type from MyPackageAdapter,
 * so instances of either can share one multi-type list and each gets its own layout. Because info
 * and seriesList arrive separately, showing both in one adapter means a caller merges them into
 * one list.
 */
package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.adapter.MyPackageAdapter;

import java.util.List;

public class MyPackageBean {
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
        private InfoBean info;
        private List<SeriesListBean> seriesList;

        public InfoBean getInfo() {
            return info;
        }

        public List<SeriesListBean> getSeriesList() {
            return seriesList;
        }

        public static class InfoBean implements MultiItemEntity {
            private String work;
            private String resume;
            private String end_time;

            public String getWork() {
                return work;
            }

            public String getResume() {
                return resume;
            }

            public String getEnd_time() {
                return end_time;
            }

            /**
             * Always returns PACKAGE_USER_INFO whatever the field values, so every info object
             * uses the same view type.
             */
            @Override
            public int getItemType() {
                return MyPackageAdapter.PACKAGE_USER_INFO;
            }
        }

        public static class SeriesListBean implements MultiItemEntity {
            private String name;
            private String money;
            private String workNum;
            private String resumeNum;
            private String create_time;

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

            /**
             * Always returns PACKAGE_ITEM; the adapter tells rows apart only by this value, so it
             * has to differ from PACKAGE_USER_INFO.
             */
            @Override
            public int getItemType() {
                return MyPackageAdapter.PACKAGE_ITEM;
            }
        }
    }
}
