/*
 * Holds the CV list used on the home and search screens. Each DataBean is also a home-list row of
 * type HOME_CV, so CV entries can share one multi-type list with the add, banner and empty rows.
 * The outer class is not a row itself; only its items are.
 */
package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.adapter.HomeAdapter;

import java.util.List;

/**
 * CV list (home, search).
 */
public class HomeCVBean {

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
     * Implementing MultiItemEntity is what lets these items go straight into the home adapter's
     * list next to HomeAddBean, HomeBannerListBean and HomeEmptyBean.
     */
    public static class DataBean implements MultiItemEntity {
        private String resume_id;
        private String name;
        private String headimg;
        private int sex;
        private String position;
        private String education;
        private int gzjy;
        private String cont;
        /**
         * The salary bounds are doubles, which matches CVDetailsBean. A missing bound reads 0.0.
         */
        private double min;
        private double max;
        private int ismy;
        private String is_salary;
        /**
         * This is the only field with a setter, so among all the list values it alone can be
         * changed after the item is built.
         */
        private int page;

        public String getResume_id() {
            return resume_id;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getSex() {
            return sex;
        }

        public String getPosition() {
            return position;
        }

        public String getEducation() {
            return education;
        }

        public int getGzjy() {
            return gzjy;
        }

        public String getCont() {
            return cont;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public int getIsmy() {
            return ismy;
        }

        public String getIs_salary() {
            return is_salary;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * If this returned another constant, the adapter would bind the CV with a different
         * layout.
         */
        @Override
        public int getItemType() {
            return HomeAdapter.HOME_CV;
        }
    }
}
