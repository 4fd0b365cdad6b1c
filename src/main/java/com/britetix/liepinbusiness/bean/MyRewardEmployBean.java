/*
 * Holds one response listing reward entries, each with an int stat and sex, the person's name,
 * phone and head image, and the work, company, reward, reward_type and creation time.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MyRewardEmployBean {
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
         * stat and sex are ints and read 0 when absent.
         */
        private int stat;
        private String name;
        private String phone;
        private String work;
        /**
         * reward is a String here, unlike the int reward in MyRewardAllBean, so logic shared
         * between the two must convert it.
         */
        private String reward;
        private String company;
        private String create_time;
        private String reward_type;
        private int sex;
        private String headimg;

        public int getStat() {
            return stat;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getWork() {
            return work;
        }

        public String getReward() {
            return reward;
        }

        public String getCompany() {
            return company;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReward_type() {
            return reward_type;
        }

        public int getSex() {
            return sex;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
