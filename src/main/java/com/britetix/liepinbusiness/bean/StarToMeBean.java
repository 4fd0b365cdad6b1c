/*
 * Holds one response listing entries, each with a user_id, work, an int status, a creation time
 * and a nested userinfo object with personal details. Callers go through getData() and then each
 * entry's getUserinfo(), and either can be null when absent.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class StarToMeBean {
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
        private String user_id;
        private String work;
        /**
         * status is an int and reads 0 when absent.
         */
        private int status;
        private String create_time;
        private UserinfoBean userinfo;

        public String getUser_id() {
            return user_id;
        }

        public String getWork() {
            return work;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * Unlike the similar info types elsewhere, min and max here are ints, so a value with a
         * fraction cannot be held; code shared with the double-based beans must convert.
         */
        public static class UserinfoBean {
            private String name;
            private String position;
            private String education;
            private int gzjy;
            private int min;
            private int max;
            private int ismy;
            /**
             * is_salary is a String while ismy is an int, so each needs its own kind of
             * comparison.
             */
            private String is_salary;
            private int sex;
            private String headimg;

            public String getName() {
                return name;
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

            public int getMin() {
                return min;
            }

            public int getMax() {
                return max;
            }

            public int getIsmy() {
                return ismy;
            }

            public String getIs_salary() {
                return is_salary;
            }

            public int getSex() {
                return sex;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
