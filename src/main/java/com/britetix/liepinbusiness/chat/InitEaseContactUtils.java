/*
 * Loads all chat conversations from local storage through the SDK, then raises a flag and posts
 * InitEaseEvent so listeners know they are ready.
 */
package com.britetix.liepinbusiness.chat;

import com.britetix.liepinbusiness.event.InitEaseEvent;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 环信会话加载
 */
public class InitEaseContactUtils {

    /**
     * 会话是否已加载完成
     */
    public static boolean loadingEaseOver = false;

    /**
     * 加载本地会话，完成后通知消息页
     */
    public static void loadConversations() {
        EMClient.getInstance().chatManager().loadAllConversations();
        // Set after the load returns and before the post, so a subscriber reading the flag sees
        // true.
        loadingEaseOver = true;
        EventBus.getDefault().post(new InitEaseEvent());
    }
}
