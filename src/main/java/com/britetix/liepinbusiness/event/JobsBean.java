/*
 * Gson-mapped reply holding a list of job rows; each DataBean is Serializable so a row can be put
 * in an Intent as an extra. Fields are filled by reflection from JSON keys of the same names and
 * are otherwise only read.
 */
package com.britetix.liepinbusiness.event;

import java.io.Serializable;
import java.util.List;

/**
 * Job list; a row is handed to the job details screen as an Intent extra.
 */
public class JobsBean {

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
     * Every field is a String, double or int, all of which serialize, so the whole row can travel
     * in an Intent.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String user_id;
        private String title;
        private String position;
        private String company;
        private String headimg;
        private String add;
        private String address;
        private String cont;
        private String education;
        private String experience;
        /**
         * min and max are doubles; a key absent from the JSON leaves 0.0, which cannot be told
         * apart from a real zero.
         */
        private double min;
        private double max;
        /**
         * ismy and stat are ints that default to 0 when absent, while flags such as is_salary,
         * isjz and is_urgent are strings and are null when absent.
         */
        private int ismy;
        private String is_salary;
        private String isjz;
        private String is_urgent;
        private String is_reward;
        private String reward;
        private String reward_type;
        private int stat;
        private String create_time;
        private String update_time;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The only mutator, so title is the one field that can differ from the parsed JSON.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getPosition() {
            return position;
        }

        public String getCompany() {
            return company;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getAdd() {
            return add;
        }

        public String getAddress() {
            return address;
        }

        public String getCont() {
            return cont;
        }

        public String getEducation() {
            return education;
        }

        public String getExperience() {
            return experience;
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

        public String getIsjz() {
            return isjz;
        }

        public String getIs_urgent() {
            return is_urgent;
        }

        public String getIs_reward() {
            return is_reward;
        }

        public String getReward() {
            return reward;
        }

        public String getReward_type() {
            return reward_type;
        }

        public int getStat() {
            return stat;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
