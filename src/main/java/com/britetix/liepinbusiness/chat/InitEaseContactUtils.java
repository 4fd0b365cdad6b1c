package com.britetix.liepinbusiness.chat;

/**
 * 环信会话加载
 */
public class InitEaseContactUtils {

    /**
     * 会话是否已加载完成
     */
    public static boolean loadingEaseOver = false;
}
