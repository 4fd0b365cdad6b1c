/*
 * Carries a city's district list in a code/msg envelope. Each entry also holds a selected flag,
 * which a picker can toggle.
 */
package com.britetix.liepinbusiness.bean;

import java.util.List;

/**
 * Districts of a city.
 */
public class AreaBean {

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
         * This String code belongs to a district and is separate from the outer int reply code.
         */
        private String code;
        private String name;
        /**
         * The only mutable field in the file. It starts false and changes only through
         * setSelected.
         */
        private boolean selected;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
