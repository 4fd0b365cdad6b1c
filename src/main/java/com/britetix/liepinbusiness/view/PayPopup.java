/*
 * The same password entry as PayDialog, shown as a bottom popup using the same layout. Views are
 * looked up and click handlers bound in onShow, so each showing binds them again. This popup does
 * not open the keyboard itself; close hides it and dismisses, and confirm dismisses and passes the
 * trimmed password to the OnOkListener.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;

/**
 * 支付弹出框
 */

public class PayPopup extends BottomPopupView {
    private LinearLayout ll_close;
    private LinearLayout ll_confirm;
    private EditText et_password;
    private OnOkListener listener;
    private Context context;

    public PayPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The views are looked up here instead of in onCreate, so they are available only once the
        // popup has been shown.
        ll_close = findViewById(R.id.ll_close);
        ll_confirm = findViewById(R.id.ll_confirm);
        et_password = findViewById(R.id.et_password);

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(et_password, context);
                PayPopup.this.dismiss();
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, and the listener is called without a null
                // check, so set it before showing the popup.
                PayPopup.this.dismiss();
                listener.onOk(et_password.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public OnOkListener getListener() {
        return listener;
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pay_dialog_layout;
    }

    public interface OnOkListener {
        public void onOk(String pwd);
    }
}
