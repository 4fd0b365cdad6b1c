/*
 * Process-wide mutable holder for the signed-in user's details, their company and device
 * information, kept in public static fields that any code reads and writes directly with no
 * synchronization, so values last until overwritten or the process ends.
 */
package com.britetix.liepinbusiness.common;

import com.britetix.liepinbusiness.bean.UserInfoBean;

public class UserInfo {
    public static UserInfoBean.DataBean.CompanyInfoBean companyInfo;

    public static String user_id;

    public static String user_token;

    public static String mdc;

    public static String username;

    public static String company_id;

    public static String cityCode;

    public static String cityName;

    public static String phone;

    public static String name;

    public static String company;

    public static String headimg;

    public static int is_agent;

    public static int workNum;

    public static int resumeNum;

    public static String moneyMy;

    public static String postCount;

    public static String viewCount;

    public static String stat;

    public static int percentage;

    /**
     * Starts as other until some code assigns a real value, and phoneManufacturer below follows
     * the same rule; every other field holds Java's default null or 0 until set.
     */
    public static String phoneModel = "other";

    public static String phoneManufacturer = "other";

    public static String phoneInfo;

    public static String iMEI;
}
