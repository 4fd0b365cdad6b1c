package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup 1.x: told after a popup is shown and after it is dismissed.
 */
public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
