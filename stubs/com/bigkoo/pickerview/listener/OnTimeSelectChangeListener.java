package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.1.x: told when the wheels move. The stand-in has no wheels, so
 * it is never called.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
