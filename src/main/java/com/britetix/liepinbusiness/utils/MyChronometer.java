/*
 * A Chronometer whose window-visibility callback always reports VISIBLE to the base class.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

/**
 * description: 自定义的Chronometer
 * 窗口可见性变化时始终按可见处理
 */

public class MyChronometer extends Chronometer {
    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context) {
        super(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Passing VISIBLE instead of the real value keeps the base Chronometer from pausing its
        // tick updates while the window is hidden.
        super.onWindowVisibilityChanged(View.VISIBLE);
    }
}
