/*
 * Checks the in-memory token that LoginUtils sets; when it is empty it opens LoginActivity and
 * returns false, so callers should stop the action they were about to take.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.common.UserInfo;

public class LoginStateUtils {
    public static boolean checkLoginState(Context context){
        //1.先检测登陆状态
        if (!TextUtils.isEmpty(UserInfo.user_token)){
            return true;
        }else {
            //去登陆页面登录
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
    }
}
