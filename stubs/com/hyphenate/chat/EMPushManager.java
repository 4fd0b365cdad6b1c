package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate push manager: nickname updates are accepted.
 */
public class EMPushManager {

    EMPushManager() {
    }

    public boolean updatePushNickname(String nickname) {
        return true;
    }
}
