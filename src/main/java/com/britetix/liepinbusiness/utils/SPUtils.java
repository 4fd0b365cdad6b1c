/*
 * Reads and writes flags and stored text in one private preference file named config. Every setter
 * goes through one of the two private put overloads, and every getter reads the same key with its
 * own default, so each key must be spelled identically in both. Keys that have never been written
 * return their defaults: firstIntoApp and rewardInstuctionCheck are false, firstGetPhoneNum and
 * firstChat are true, and all string values are empty.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具
 */
public class SPUtils {

    private static final String NAME = "config";

    /**
     * Looked up on every call instead of being kept in a field, so the Context only has to be
     * valid for the duration of the call.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    private static void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getFirstIntoApp(Context context) {
        // Returns false until setFirstIntoApp has stored a value.
        return sp(context).getBoolean("firstIntoApp", false);
    }

    public static void setFirstIntoApp(Context context, boolean value) {
        put(context, "firstIntoApp", value);
    }

    public static boolean getFirstGetPhoneNum(Context context) {
        return sp(context).getBoolean("firstGetPhoneNum", true);
    }

    public static void setFirstGetPhoneNum(Context context, boolean value) {
        put(context, "firstGetPhoneNum", value);
    }

    public static boolean getFirChat(Context context) {
        // Reads the key firstChat, the same key that setFirstChat writes.
        return sp(context).getBoolean("firstChat", true);
    }

    public static void setFirstChat(Context context, boolean value) {
        put(context, "firstChat", value);
    }

    public static boolean getRewardInstuctionCheck(Context context) {
        return sp(context).getBoolean("rewardInstuctionCheck", false);
    }

    public static void setRewardInstuctionCheck(Context context, boolean value) {
        put(context, "rewardInstuctionCheck", value);
    }

    public static String getUserInfoData(Context context) {
        // Returns an empty string, never null, until something has been stored.
        return sp(context).getString("userInfoData", "");
    }

    public static void setUserInfoData(Context context, String value) {
        put(context, "userInfoData", value);
    }

    public static String getJobsInfoList(Context context) {
        return sp(context).getString("jobsInfoList", "");
    }

    public static void setJobsInfoList(Context context, String value) {
        put(context, "jobsInfoList", value);
    }

    public static String getAllCityData(Context context) {
        return sp(context).getString("allCityData", "");
    }

    public static void setAllCityData(Context context, String value) {
        put(context, "allCityData", value);
    }

    public static String getCityName(Context context) {
        return sp(context).getString("cityName", "");
    }

    public static void setCityName(Context context, String value) {
        put(context, "cityName", value);
    }

    public static String getCityCode(Context context) {
        return sp(context).getString("cityCode", "");
    }

    public static void setCityCode(Context context, String value) {
        put(context, "cityCode", value);
    }
}
