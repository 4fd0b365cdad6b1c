/*
 * A password dialog: it opens the soft keyboard on the password field as soon as it is built.
 * Close hides the keyboard and dismisses; confirm dismisses and hands the trimmed password to the
 * OnOkListener. Touching outside does not close it.
 */
package com.britetix.liepinbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;

/**
 * 支付弹出框
 */

public class PayDialog extends Dialog {
    private Context context;
    private LinearLayout ll_close;
    private LinearLayout ll_confirm;
    private EditText et_password;
    private OnOkListener listener;

    public PayDialog(Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pay_dialog_layout, null);
        ll_close = view.findViewById(R.id.ll_close);
        ll_confirm = view.findViewById(R.id.ll_confirm);
        et_password = view.findViewById(R.id.et_password);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // The keyboard is requested during construction, before the dialog is shown.
        KeyBoardUtils.openKeybord(et_password, context);

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(et_password, context);
                PayDialog.this.dismiss();
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closing. The listener must be set first, because it is called without a
                // null check.
                PayDialog.this.dismiss();
                // trim() removes leading and trailing whitespace; for example, " 123456 " is
                // reported as "123456".
                listener.onOk(et_password.getText().toString().trim());
            }
        });
    }

    public OnOkListener getListener() {
        return listener;
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        public void onOk(String pwd);
    }
}
