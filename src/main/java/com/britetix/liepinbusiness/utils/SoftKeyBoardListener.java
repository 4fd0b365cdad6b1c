/*
 * Checks the visible window height on every global layout of the activity's decor view and
 * compares it with the last height it accepted.
 */
package com.britetix.liepinbusiness.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：可见区域高度变化超过 200px 视为键盘变化
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Stays zero until the first layout, which only records the baseline.
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // Example: with a baseline of 1920, a keyboard opening to 1100 gives
                // keyBoardShow(820) and a new baseline of 1100. Returning to 1920 then gives
                // keyBoardHide(820). Changes of 200px or less are ignored and do not move the
                // baseline.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > 200) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }
}
