/*
 * Returns one constant value that is used as the access_token parameter on every request.
 */
package com.britetix.liepinbusiness.utils;

/**
 * 接口的 access_token：应用级的固定密钥
 */
public class AccessTokenUtils {

    private static final String APP_KEY = "liepinbusiness-android";

    public static String getToken() {
        return APP_KEY;
    }
}
