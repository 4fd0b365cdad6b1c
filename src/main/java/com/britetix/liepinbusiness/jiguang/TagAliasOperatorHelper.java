/*
 * Holds one shared, mutable sequence number for alias operations, starting at 1.
 */
package com.britetix.liepinbusiness.jiguang;

/**
 * 极光推送别名操作的序号
 */
public class TagAliasOperatorHelper {

    public static int sequence = 1;
}
