package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Stand-in for the Hyphenate chat client (no chat server here): the server accepts everything.
 * Usable without any init. login and logout answer onSuccess on a background thread, as the real
 * SDK does; callers hop to the UI thread themselves.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void createAccount(String username, String password) throws HyphenateException {
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        answerSuccess(callback);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        answerSuccess(callback);
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    private static void answerSuccess(final EMCallBack callback) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        }, "EMClient-callback").start();
    }
}
