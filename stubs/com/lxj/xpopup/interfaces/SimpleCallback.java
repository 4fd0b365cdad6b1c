package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup 1.x: XPopupCallback with empty methods.
 */
public class SimpleCallback implements XPopupCallback {
    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }
}
