/*
 * Callbacks a screen exposes for a loading indicator, error dialogs and toasts, the toasts by
 * resource id or by text.
 */
package com.britetix.liepinbusiness.common;

public interface BaseView {
    void showLoading();

    void dismissLoading();

    void showErrorDialog(String message,String status);

    void showToast(int resId);

    void showToast(String message);
}
