package com.gyf.barlibrary;

import android.app.Activity;

/**
 * Stand-in for ImmersionBar 2.x (status bar styling). Styling the system bars is left to the
 * platform here: the calls are accepted and change nothing.
 */
public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
