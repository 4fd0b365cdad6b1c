/*
 * A dialog with confirm and cancel buttons that forward to an OnOkListener. Neither button
 * dismisses the dialog, so the listener is responsible for closing it. Touching outside closes it
 * without calling the listener.
 */
package com.britetix.liepinbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;

/**
 * 权限描述弹出框
 */

public class PermissionDescDialog extends Dialog {
    private Context context;
    private TextView tv_cancel;
    private TextView tv_ok;
    private OnOkListener listener;

    public PermissionDescDialog(Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.permission_desc_dialog_layout, null);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok = view.findViewById(R.id.tv_ok);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, both buttons do nothing and the dialog stays open.
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run while the dialog is still showing.
     */
    public interface OnOkListener {
        public void onOk();

        public void onCancel();
    }
}
