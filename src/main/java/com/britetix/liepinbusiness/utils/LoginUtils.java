/*
 * Keeps the signed-in user's profile in two places, the static UserInfo fields and the private
 * "userInfo" SharedPreferences file, and moves it between them. loginSuccess writes server data to
 * both, initLocalUserData copies the stored values back into UserInfo, and outOfLogin empties both
 * and returns to LoginActivity. Each path also syncs the JPush alias with the user id, and login
 * and logout post EventBus events so other screens can react.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.chat.DemoHelper;
import com.britetix.liepinbusiness.chat.InitEaseContactUtils;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.LoginSuccessEvent;
import com.britetix.liepinbusiness.event.OutOfLoginEvent;
import com.britetix.liepinbusiness.jiguang.TagAliasOperatorHelper;

import org.greenrobot.eventbus.EventBus;

public class LoginUtils {
    // 登录成功
    public static void loginSuccess(Context context, UserInfoBean.DataBean info,boolean isChoiceCompany) {
        String name = info.getName();
        String phone = info.getPhone();
        String member_name = info.getUsername();
        String user_token = info.getUser_token();
        String id = info.getId();
        String headimg = info.getHeadimg();
        String moneyMy = info.getMoneyMy();
        String mdc = info.getMdc();
        UserInfoBean.DataBean.CompanyInfoBean companyInfo = info.getCompanyInfo();

        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        if (!TextUtils.isEmpty(user_token)) {
            UserInfo.user_token = user_token;
            edit.putString("user_token", user_token);
        }

        if (!TextUtils.isEmpty(id)) {
            UserInfo.user_id = id;
            edit.putString("user_id", id);
        }

        // Written without the emptiness check, so an empty or null image replaces the previous one
        // in memory and on disk.
        UserInfo.headimg = headimg;
        edit.putString("headimg", headimg);

        if (!TextUtils.isEmpty(name)) {
            UserInfo.name = name;
            edit.putString("name", name);
        }

        if (!TextUtils.isEmpty(phone)) {
            UserInfo.phone = phone;
            edit.putString("phone", phone);
        }

        if (!TextUtils.isEmpty(member_name)) {
            UserInfo.username = member_name;
            edit.putString("username", member_name);
        }

        if (!TextUtils.isEmpty(moneyMy)){
            UserInfo.moneyMy = moneyMy;
            edit.putString("moneyMy",moneyMy);
        }

        if (!TextUtils.isEmpty(mdc)){
            UserInfo.mdc = mdc;
            edit.putString("mdc",mdc);
        }

        // Company strings follow the same non-empty rule; percentage is an int and is stored
        // whatever its value, including 0.
        if (companyInfo != null){
            UserInfo.companyInfo = companyInfo;
            String company = companyInfo.getCompany();
            String stat = companyInfo.getStat();
            String company_id = companyInfo.getCompany_id();
            int percentage = companyInfo.getPercentage();

            if (!TextUtils.isEmpty(company)){
                UserInfo.company = company;
                edit.putString("company",company);
            }
            if (!TextUtils.isEmpty(company_id)){
                UserInfo.company_id = company_id;
                edit.putString("company_id",company_id);
            }
            if (!TextUtils.isEmpty(stat)){
                UserInfo.stat = stat;
                edit.putString("stat",stat);
            }

            UserInfo.percentage = percentage;
            edit.putInt("percentage",percentage);
        }else {
            // Without company info only the in-memory percentage, stat and companyInfo are reset;
            // company, company_id and the stored preference values stay as they were.
            UserInfo.percentage = 0;
            UserInfo.stat = null;
            UserInfo.companyInfo = null;
        }

        // commit writes synchronously on the calling thread, so the data is on disk before the
        // alias and event below.
        edit.commit();

        // The push alias is bound only when this response itself carried both a token and an id;
        // values kept from an earlier login do not count.
        if (!TextUtils.isEmpty(user_token)&&!TextUtils.isEmpty(id)){
            JPushInterface.setAlias(context, TagAliasOperatorHelper.sequence, id);
        }

        // Callers passing true for isChoiceCompany get the data saved without LoginSuccessEvent;
        // LoginResultUtils passes false.
        if (!isChoiceCompany){
            EventBus.getDefault().post(new LoginSuccessEvent());
        }

    }

    // 初始化手机里数据
    public static void initLocalUserData(Context context) {
        //从SharedPreferences读取本地保存的用户数据
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        // Empty-string defaults make missing keys fail the isEmpty checks below, leaving the
        // matching UserInfo field untouched.
        String user_token = sharedPreferences.getString("user_token", "");
        String user_id = sharedPreferences.getString("user_id", "");
        String name = sharedPreferences.getString("name", "");
        String phone = sharedPreferences.getString("phone", "");
        String username = sharedPreferences.getString("username", "");
        String headimg = sharedPreferences.getString("headimg", "");
        String moneyMy = sharedPreferences.getString("moneyMy", "");
        String mdc = sharedPreferences.getString("mdc", "");

        String company = sharedPreferences.getString("company", "");
        String company_id = sharedPreferences.getString("company_id", "");
        String stat = sharedPreferences.getString("stat", "");
        int percentage = sharedPreferences.getInt("percentage",0);

        if (!TextUtils.isEmpty(user_token)) {
            UserInfo.user_token = user_token;
        }
        if (!TextUtils.isEmpty(user_id)) {
            UserInfo.user_id = user_id;
        }
        if (!TextUtils.isEmpty(name)) {
            UserInfo.name = name;
        }

        if (!TextUtils.isEmpty(phone)){
            UserInfo.phone = phone;
        }

        if (!TextUtils.isEmpty(username)) {
            UserInfo.username = username;
        }

        // As in loginSuccess, headimg is copied even when empty, and percentage below falls back
        // to 0 when it was never stored.
        UserInfo.headimg = headimg;

        if (!TextUtils.isEmpty(moneyMy)){
            UserInfo.moneyMy = moneyMy;
        }

        if (!TextUtils.isEmpty(mdc)){
            UserInfo.mdc = mdc;
        }


        if (!TextUtils.isEmpty(company)){
            UserInfo.company = company;
        }
        if (!TextUtils.isEmpty(company_id)){
            UserInfo.company_id = company_id;
        }
        if (!TextUtils.isEmpty(stat)){
            UserInfo.stat = stat;
        }
        UserInfo.percentage = percentage;

        //读缓存的城市
        String cityName = SPUtils.getCityName(context);
        String cityCode = SPUtils.getCityCode(context);
        if (!TextUtils.isEmpty(cityName)){
            UserInfo.cityName = cityName;
        }
        if (!TextUtils.isEmpty(cityCode)){
            UserInfo.cityCode = cityCode;
        }


        // Re-binds the push alias for a stored session, under the same token-and-id rule as
        // loginSuccess.
        if (!TextUtils.isEmpty(user_token)&&!TextUtils.isEmpty(user_id)){
            JPushInterface.setAlias(context, TagAliasOperatorHelper.sequence, user_id);
        }

    }

    public static void outOfLogin(Context context) {

       // The chat logout runs with empty callbacks; the code below neither waits for it nor reacts
       // to its failure.
       DemoHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

        // Removes the push alias that loginSuccess and initLocalUserData bind to the user id.
        JPushInterface.deleteAlias(context, TagAliasOperatorHelper.sequence);

        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("user_token", "");
        edit.putString("user_id", "");
        edit.putString("name", "");
        edit.putString("phone", "");
        edit.putString("username", "");
        edit.putString("headimg", "");
        edit.putString("moneyMy", "");
        edit.putString("mdc", "");

        edit.putString("company", "");
        edit.putString("company_id", "");
        edit.putString("stat", "");
        // SharedPreferences applies clear before the puts when committing, whatever the call
        // order, so the file ends with only these keys, each set to an empty string.
        edit.clear();
        edit.commit();

        // The statics are reset separately because the preferences change does not touch memory;
        // counters and flags that loginSuccess never writes are reset here as well.
        UserInfo.user_token = "";
        UserInfo.user_id = "";
        UserInfo.phone = "";
        UserInfo.name = "";
        UserInfo.username = "";
        UserInfo.headimg = "";
        UserInfo.moneyMy = "";
        UserInfo.mdc = "";

        UserInfo.company = "";
        UserInfo.company_id = "";
        UserInfo.stat = "";
        UserInfo.percentage = 0;
        UserInfo.resumeNum = 0;
        UserInfo.workNum = 0;
        UserInfo.postCount = "";
        UserInfo.viewCount = "";

        UserInfo.companyInfo = null;
        UserInfo.is_agent = 0;

        InitEaseContactUtils.loadingEaseOver = false;

        SPUtils.setUserInfoData(context,"");

        // Posted before LoginActivity starts, so subscribers already see the cleared fields.
        EventBus.getDefault().post(new OutOfLoginEvent());


        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
