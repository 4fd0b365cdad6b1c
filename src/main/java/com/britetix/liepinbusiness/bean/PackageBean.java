/*
 * Holds one response listing packages, each with id, name, an int money, string workNum and
 * resumeNum, and a select flag.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class PackageBean {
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
        private String id;
        private String name;
        private int money;
        private String workNum;
        private String resumeNum;
        /**
         * select is the only writable field and starts false; nothing here keeps just one package
         * selected, so a caller that needs a single choice has to clear the others.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getMoney() {
            return money;
        }

        public String getWorkNum() {
            return workNum;
        }

        public String getResumeNum() {
            return resumeNum;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
