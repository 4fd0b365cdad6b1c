/*
 * Only calls setSelectedItem on the picker with the given text; no other picker option is changed.
 */
package com.britetix.liepinbusiness.utils;

import android.app.Activity;

import cn.qqtheme.framework.picker.OptionPicker;

/**
 * 选择器的统一设置：默认选中当前显示的内容
 */
public class PickerSetUtils {

    public static void setPicker(OptionPicker picker, Activity activity, String selectedItem) {
        picker.setSelectedItem(selectedItem);
    }
}
