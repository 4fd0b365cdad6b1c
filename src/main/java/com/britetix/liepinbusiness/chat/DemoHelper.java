/*
 * Process-wide singleton holding chat-related user state: logout goes straight to the EMClient
 * SDK, the current user name is stored, and one UserProfileManager keeps nickname and avatar for
 * the life of the process.
 */
package com.britetix.liepinbusiness.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信的登录状态与当前用户资料
 */
public class DemoHelper {

    private static DemoHelper instance;
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private String currentUserName;

    /**
     * Lazy creation under the class lock, so two threads calling for the first time get the same
     * object.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public void setCurrentUserName(String name) {
        currentUserName = name;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * 当前用户的昵称和头像
     */
    public static class UserProfileManager {
        private String nickName;
        private String avatar;

        public void updateCurrentUserNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setCurrentUserAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void asyncGetCurrentUserInfo() {
        }
    }
}
