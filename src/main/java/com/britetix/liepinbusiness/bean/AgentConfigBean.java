/*
 * Holds the agent rule settings as a code/msg envelope around one data object, read only through
 * getters.
 */
package com.britetix.liepinbusiness.bean;

/**
 * Agent rule config: invite threshold and income per new user.
 */
public class AgentConfigBean {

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
         * Both values are text, so a caller must parse them before any arithmetic and must handle
         * a null or non-numeric value itself.
         */
        private String num;
        private String money;

        public String getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }
    }
}
