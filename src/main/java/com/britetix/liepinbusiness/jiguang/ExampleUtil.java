/*
 * Supplies a blank check that is true for null or for a string that is only whitespace.
 */
package com.britetix.liepinbusiness.jiguang;

/**
 * 极光推送的辅助方法
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
