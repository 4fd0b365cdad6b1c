/*
 * On Android N and later, resizes itself before a drop-down show so that it fills the screen below
 * its anchor.
 */
package com.britetix.liepinbusiness.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉弹窗：7.0 以上 showAsDropDown 时把高度限制在锚点下方的剩余屏幕内
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: on a screen 1920px tall with the anchor's bottom at 300, the height becomes
            // 1620. The height stays set for later shows.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
