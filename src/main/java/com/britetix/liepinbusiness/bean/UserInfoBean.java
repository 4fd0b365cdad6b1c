/*
 * Holds one response whose data carries a user record: id, token, password, name, phone, username,
 * head image, moneyMy, mdc, an int status and is_agent, and a nested company info object. Only the
 * company info implements Serializable, so it alone, not the user record or the response, can be
 * written with Java serialization.
 */
package com.britetix.liepinbusiness.bean;

import java.io.Serializable;

public class UserInfoBean {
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
        private String id;
        private String user_token;
        private String password;
        private String name;
        private String phone;
        private String username;
        private String headimg;
        /**
         * moneyMy and mdc are strings, so any arithmetic first needs parsing that copes with null
         * or non-numeric text.
         */
        private String moneyMy;
        private String mdc;
        /**
         * status and is_agent are ints and read 0 when absent, the same as an explicit 0.
         */
        private int status;
        private int is_agent;
        /**
         * companyInfo is null when the record has none, so check it before reading company fields.
         */
        private CompanyInfoBean companyInfo;

        public String getId() {
            return id;
        }

        public String getUser_token() {
            return user_token;
        }

        public String getPassword() {
            return password;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getMoneyMy() {
            return moneyMy;
        }

        public String getMdc() {
            return mdc;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_agent() {
            return is_agent;
        }

        public CompanyInfoBean getCompanyInfo() {
            return companyInfo;
        }

        /**
         * Serializable with no serialVersionUID, so the JVM derives one from the class shape;
         * adding, removing or retyping a field makes earlier serialized copies unreadable.
         */
        public static class CompanyInfoBean implements Serializable {
            private String company_id;
            private String company;
            private String title;
            private String person;
            private String code;
            private String persons;
            private String phone;
            private String call;
            private String address;
            /**
             * x and y are strings kept as received; nothing here converts them.
             */
            private String x;
            private String y;
            private String type;
            /**
             * type and num each come with a separate typeName and numName string, and nothing here
             * keeps each pair consistent.
             */
            private String typeName;
            private String num;
            private String numName;
            private String img;
            private String stat;
            /**
             * percentage is an int holding whole numbers only, and nothing here bounds it.
             */
            private int percentage;
            private String imgs;
            private String cont;
            private String url;
            /**
             * resumeNum, workNum and wnum are ints and read 0 when absent, while the similarly
             * named counts in MyPackageBean are strings.
             */
            private int resumeNum;
            private int workNum;
            private int wnum;

            public String getCompany_id() {
                return company_id;
            }

            public String getCompany() {
                return company;
            }

            public String getTitle() {
                return title;
            }

            public String getPerson() {
                return person;
            }

            public String getCode() {
                return code;
            }

            public String getPersons() {
                return persons;
            }

            public String getPhone() {
                return phone;
            }

            public String getCall() {
                return call;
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

            public String getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getNum() {
                return num;
            }

            public String getNumName() {
                return numName;
            }

            public String getImg() {
                return img;
            }

            public String getStat() {
                return stat;
            }

            public int getPercentage() {
                return percentage;
            }

            public String getImgs() {
                return imgs;
            }

            public String getCont() {
                return cont;
            }

            public String getUrl() {
                return url;
            }

            public int getResumeNum() {
                return resumeNum;
            }

            public int getWorkNum() {
                return workNum;
            }

            public int getWnum() {
                return wnum;
            }
        }
    }
}
