package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.1.x: told the confirmed time and the view passed to show(View).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
