/*
 * Shows a cancelable progress dialog and later dismisses it.
 */
package com.britetix.liepinbusiness.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载框
 */
public class UIHelper {

    private ProgressDialog dialog;

    public void showDialogForLoading(Context context, String msg) {
        // Each call creates a new dialog and replaces the field, so dismissLoading only reaches
        // the most recent one.
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
