/*
 * Holds one response whose data describes one record with name, phone, head image, two count
 * strings tdnum and lynum, and two lists, tdlist and lylist, of similar entries. The two entry
 * types share most fields but are separate classes, so code handling both has to treat each on its
 * own or map them to a common shape.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class RecommendPersonBean {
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
        private String name;
        private String phone;
        private String headimg;
        /**
         * tdnum and lynum are strings stored apart from the lists; nothing here makes tdnum equal
         * tdlist.size() or lynum equal lylist.size().
         */
        private String tdnum;
        private String lynum;
        /**
         * Either list stays null when absent, so check it before iterating or calling size().
         */
        private List<TdlistBean> tdlist;
        private List<LylistBean> lylist;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getTdnum() {
            return tdnum;
        }

        public String getLynum() {
            return lynum;
        }

        public List<TdlistBean> getTdlist() {
            return tdlist;
        }

        public List<LylistBean> getLylist() {
            return lylist;
        }

        /**
         * Entry type for tdlist; compared with LylistBean it also carries create_time and ismy.
         */
        public static class TdlistBean {
            private String name;
            private String position;
            private int gzjy;
            private String work;
            private String create_time;
            private String headimg;
            private int sex;
            private String education;
            /**
             * min and max are doubles and read 0.0 when absent; nothing here orders them.
             */
            private double min;
            private double max;
            private int ismy;
            /**
             * resume_id and work_id are strings, so compare them with equals; two entries with
             * equal ids are still distinct objects, since no equals is defined here.
             */
            private String resume_id;
            private String work_id;

            public String getName() {
                return name;
            }

            public String getPosition() {
                return position;
            }

            public int getGzjy() {
                return gzjy;
            }

            public String getWork() {
                return work;
            }

            public String getCreate_time() {
                return create_time;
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

            public String getResume_id() {
                return resume_id;
            }

            public String getWork_id() {
                return work_id;
            }
        }

        /**
         * Entry type for lylist; it lacks create_time and ismy, so code written for TdlistBean
         * that reads those fields has no counterpart here.
         */
        public static class LylistBean {
            private String name;
            private String position;
            private int gzjy;
            private String work;
            private String headimg;
            /**
             * sex and gzjy are ints and read 0 when absent.
             */
            private int sex;
            private String education;
            private double min;
            private double max;
            private String resume_id;
            private String work_id;

            public String getName() {
                return name;
            }

            public String getPosition() {
                return position;
            }

            public int getGzjy() {
                return gzjy;
            }

            public String getWork() {
                return work;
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

            public String getResume_id() {
                return resume_id;
            }

            public String getWork_id() {
                return work_id;
            }
        }
    }
}
