package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup 1.x drop-down popup. The original places it under the atView with a shadow
 * below; here the content sits at the top of the activity's content view.
 */
public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context, Gravity.TOP);
    }
}
