/*
 * Holds one response listing reward groups. Each group has work, company, an int reward, an int
 * sum, a creation time and a list of people with name, phone, sex, istd, stat and head image. Both
 * nested types implement Serializable, so a whole group with its people can go through Java
 * serialization, while the outer response cannot.
 */
package com.britetix.liepinbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class MyRewardAllBean {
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
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
     * removing a field makes earlier serialized copies unreadable.
     */
    public static class DataBean implements Serializable {
        private String work;
        private String company;
        private int reward;
        private int sum;
        private String create_time;
        /**
         * The list held here must be a serializable List implementation, such as ArrayList, for
         * the group to serialize.
         */
        private List<ListBean> list;

        public String getWork() {
            return work;
        }

        public String getCompany() {
            return company;
        }

        public int getReward() {
            return reward;
        }

        public int getSum() {
            return sum;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String phone;
            private String create_time;
            private int sex;
            private String istd;
            private int stat;
            private String headimg;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getSex() {
                return sex;
            }

            public String getIstd() {
                return istd;
            }

            public int getStat() {
                return stat;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
