package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate group manager: there are no groups.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
