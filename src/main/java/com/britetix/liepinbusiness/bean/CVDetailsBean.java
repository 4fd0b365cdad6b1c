/*
 * Holds one candidate's full CV in a code/msg envelope. The data object combines flat profile
 * fields, such as ids, name, avatar, age, city, salary range and contact text, with two nested
 * lists: work experience and education. Every value is exposed only through a getter, and the
 * class has no setters. Fields that are never filled keep Java defaults, which are 0 for int, 0.0
 * for double and null for String and List. Screens that show a CV therefore get zeros instead of
 * errors for missing numbers, but must guard against null text and lists.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * CV details of one candidate.
 */
public class CVDetailsBean {

    /**
     * The reply status and message sit beside data. If a failed reply leaves data unset, getData()
     * returns null.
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
     * Flags such as issc, istd and isgt are Strings here, while isjz and ismy are ints. Any
     * comparison has to use the type declared for that particular field.
     */
    public static class DataBean {
        private String user_id;
        private String resume_id;
        private String name;
        private String headimg;
        private int sex;
        private int age;
        private String positionName;
        private String position;
        private String city;
        private int gzjy;
        private String education;
        private int job_status;
        private String cont;
        private int isjz;
        /**
         * The salary bounds are doubles here, but JobsDetailsBean stores min and max as Strings.
         * Moving values between the two classes needs a conversion.
         */
        private double min;
        private double max;
        private int ismy;
        private String is_salary;
        private String isgt;
        /**
         * This is an int, so it holds a number rather than formatted text. It reads 0 when absent.
         */
        private int update_time;
        private String issc;
        private String istd;
        private String phone;
        private String word;
        private String skill;
        /**
         * Both lists stay null unless filled. Test for null before iterating or taking their size,
         * because an empty CV section may come back as null instead of as an empty list.
         */
        private List<ExperienceListBean> experienceList;
        private List<EducationListBean> educationList;

        public String getUser_id() {
            return user_id;
        }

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

        public int getAge() {
            return age;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getPosition() {
            return position;
        }

        public String getCity() {
            return city;
        }

        public int getGzjy() {
            return gzjy;
        }

        public String getEducation() {
            return education;
        }

        public int getJob_status() {
            return job_status;
        }

        public String getCont() {
            return cont;
        }

        public int getIsjz() {
            return isjz;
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

        public String getIsgt() {
            return isgt;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public String getIssc() {
            return issc;
        }

        public String getIstd() {
            return istd;
        }

        public String getPhone() {
            return phone;
        }

        public String getWord() {
            return word;
        }

        public String getSkill() {
            return skill;
        }

        public List<ExperienceListBean> getExperienceList() {
            return experienceList;
        }

        public List<EducationListBean> getEducationList() {
            return educationList;
        }

        /**
         * Each item is one work-history entry. Its start and end times are kept as text exactly as
         * received, and the class does not parse them.
         */
        public static class ExperienceListBean {
            private String start_time;
            private String end_time;
            private String company;
            private String title;
            private String cont;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCompany() {
                return company;
            }

            public String getTitle() {
                return title;
            }

            public String getCont() {
                return cont;
            }
        }

        /**
         * Each item is one education entry. Its times are stored as text, just like the experience
         * entries.
         */
        public static class EducationListBean {
            private String start_time;
            private String end_time;
            private String school;
            private String education;
            private String major;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getSchool() {
                return school;
            }

            public String getEducation() {
                return education;
            }

            public String getMajor() {
                return major;
            }
        }
    }
}
