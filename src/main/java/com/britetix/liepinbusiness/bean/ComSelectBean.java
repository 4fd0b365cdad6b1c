/*
 * Holds the two option lists for a company profile in one data object: size choices and nature
 * choices.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * Company size and company nature options.
 */
public class ComSelectBean {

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
        /**
         * Either list is null if it is never filled, so check before binding it to a picker.
         */
        private List<CompanyNumBean> company_num;
        private List<CompanyTypeBean> company_type;

        public List<CompanyNumBean> getCompany_num() {
            return company_num;
        }

        public List<CompanyTypeBean> getCompany_type() {
            return company_type;
        }

        /**
         * CompanyNumBean and CompanyTypeBean have the same id/name shape but are separate classes,
         * so code that handles one cannot take the other without conversion.
         */
        public static class CompanyNumBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CompanyTypeBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
