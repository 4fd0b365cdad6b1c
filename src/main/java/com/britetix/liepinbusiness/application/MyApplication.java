/*
 * Sets process-wide state once when the app starts. It stores the instance, sets up logging,
 * copies device details into UserInfo, and initializes the network client, push and the local
 * database. Restoring the saved login comes last, after push and the database are initialized.
 */
package com.britetix.liepinbusiness.application;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.britetix.liepinbusiness.chat.utils.SQLUtils;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.LoginUtils;
import com.lzy.okgo.OkGo;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        // 注册时上传的机型和设备号
        UserInfo.phoneModel = Build.MODEL;
        UserInfo.phoneManufacturer = Build.MANUFACTURER;
        UserInfo.phoneInfo = Build.MANUFACTURER + " " + Build.MODEL;
        // The field named iMEI holds the ANDROID_ID from Settings.Secure.
        UserInfo.iMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        OkGo.getInstance().init(this);
        JPushInterface.setDebugMode(false);
        // Push must be initialized before the login restore below, which sets the push alias.
        JPushInterface.init(this);
        SQLUtils.getInstance().init(this);
        // 恢复上次的登录状态（含推送别名）
        LoginUtils.initLocalUserData(this);
    }
}
