/*
 * Wraps the agent lookup for an area in a code/msg envelope. Its single data object carries the
 * agent's name, phone and wechat as plain strings.
 */
package com.britetix.liepinbusiness.bean;

/**
 * 地区代理商查询（user/isService）：data 为 null 表示该地区暂无代理商
 */
public class AreaAgentBean {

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
     * Check getData() for null before calling these getters, because a null data is the normal "no
     * agent here" reply.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String wechat;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getWechat() {
            return wechat;
        }
    }
}
