/*
 * Holds one job's full record in a code/msg envelope. The inner data object and its nested company
 * object both implement Serializable, which lets the whole record be put into an Intent for the
 * edit screen. Almost every value is a String, including min, max and most flags, and ismy is the
 * only int. All fields are read-only, so an editor has to collect its changes somewhere else and
 * cannot write them back into this object.
 */
package com.britetix.liepinbusiness.bean;

import java.io.Serializable;

/**
 * Details of one job; data is handed to the edit screen as an Intent extra.
 */
public class JobsDetailsBean {

    /**
     * The outer envelope is not Serializable. Only getData() can be placed in an Intent.
     */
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

    /**
     * Java serialization writes every non-transient field. Every field here is a String, an int or
     * the Serializable CompanyBean, so writing the object succeeds. A new field of a type that is
     * not Serializable would make writing the extra throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String position_id;
        private String position;
        /**
         * The salary bounds are text here, unlike the doubles in the CV beans. Parse them before
         * comparing; for example, "8" and "12" compare correctly only after conversion to numbers.
         */
        private String min;
        private String max;
        /**
         * This flag is an int even though the other flags in the class are Strings. It reads 0
         * when absent.
         */
        private int ismy;
        private String is_salary;
        private String isjz;
        private String add;
        private String codes;
        private String address;
        private String x;
        private String y;
        private String experience;
        private String education_id;
        private String education;
        private String cont;
        private String stat;
        private String is_urgent;
        private String is_reward;
        private String reward;
        private String reward_type;
        private String is;
        private String create_time;
        private String update_time;
        /**
         * The nested company can be null. Serialization copes with a null company, but the edit
         * screen must check it before reading from it.
         */
        private CompanyBean company;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPosition_id() {
            return position_id;
        }

        public String getPosition() {
            return position;
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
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

        public String getAdd() {
            return add;
        }

        public String getCodes() {
            return codes;
        }

        public String getAddress() {
            return address;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public String getExperience() {
            return experience;
        }

        public String getEducation_id() {
            return education_id;
        }

        public String getEducation() {
            return education;
        }

        public String getCont() {
            return cont;
        }

        public String getStat() {
            return stat;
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

        public String getIs() {
            return is;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public CompanyBean getCompany() {
            return company;
        }

        /**
         * This class has to be Serializable as well, because it is serialized as part of DataBean.
         * Removing that would break passing the job through an Intent.
         */
        public static class CompanyBean implements Serializable {
            private String title;
            private String company;
            private String numName;
            private String typeName;
            private String headimg;

            public String getTitle() {
                return title;
            }

            public String getCompany() {
                return company;
            }

            public String getNumName() {
                return numName;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
