/*
 * Holds one response listing recruit entries. Each entry carries ids, the work name, creation
 * time, an is_reward int, tjid and tjname, plus a nested info object with personal details.
 * Callers walk getData() and then each entry's getInfo(), and every level may be null when the
 * value never arrived.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MyRecruitBean {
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
         * All ids are strings, so compare them with equals, not ==.
         */
        private String id;
        private String resume_id;
        private String work_id;
        private String work;
        private String create_time;
        /**
         * is_reward is an int, so an absent value reads as 0.
         */
        private int is_reward;
        private String tjid;
        private String tjname;
        private InfoBean info;

        public String getId() {
            return id;
        }

        public String getResume_id() {
            return resume_id;
        }

        public String getWork_id() {
            return work_id;
        }

        public String getWork() {
            return work;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_reward() {
            return is_reward;
        }

        public String getTjid() {
            return tjid;
        }

        public String getTjname() {
            return tjname;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Personal details of one entry; the int and double fields fall back to 0 and 0.0 when
         * absent, which cannot be told apart from a real zero.
         */
        public static class InfoBean {
            private String name;
            private String position;
            private int age;
            private int gzjy;
            private String cont;
            private String headimg;
            private int sex;
            private String education;
            /**
             * min and max are doubles kept as stored; nothing here orders them, and both read 0.0
             * when neither arrived.
             */
            private double min;
            private double max;
            private int ismy;

            public String getName() {
                return name;
            }

            public String getPosition() {
                return position;
            }

            public int getAge() {
                return age;
            }

            public int getGzjy() {
                return gzjy;
            }

            public String getCont() {
                return cont;
            }

            public String getHeadimg() {
                return headimg;
            }

            public int getSex() {
                return sex;
            }

            public String getEducation() {
                return education;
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
        }
    }
}
