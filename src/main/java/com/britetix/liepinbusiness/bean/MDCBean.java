/*
 * Holds a list of entries, each with an id, a code string, a creation time, an int isys and a
 * message, in a code/msg envelope. Each entry also keeps two client-side booleans, check and
 * showCheck, which a list screen can toggle.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

public class MDCBean {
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
     * The string code of an entry is separate from the outer int reply code.
     */
    public static class DataBean {
        private String id;
        private String code;
        private String create_time;
        private int isys;
        private String msg;
        /**
         * Both flags start false and have setters. They are the only mutable state in the file.
         */
        private boolean check;
        private boolean showCheck;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIsys() {
            return isys;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isShowCheck() {
            return showCheck;
        }

        public void setShowCheck(boolean showCheck) {
            this.showCheck = showCheck;
        }
    }
}
