package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup 1.x: the options a Builder hands to its popup.
 */
public class PopupInfo {
    public View atView;
    public XPopupCallback xPopupCallback;
}
