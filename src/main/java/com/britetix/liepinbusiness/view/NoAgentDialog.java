/*
 * A transparent dialog that shows an area name with a close icon and an apply button. Touching
 * outside does not close it; the icon does. The dialog gives no action to the apply button; the
 * caller gets the button through getTv_apply and attaches its own handler.
 */
package com.britetix.liepinbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;

/**
 * 提示没有代理商
 */

public class NoAgentDialog extends Dialog {
    private Context context;
    private TextView tv_area_name;
    private TextView tv_apply;
    private ImageView iv_close;

    public NoAgentDialog(Context context) {
        super(context, R.style.loading_dialog_transparent);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_agent_layout, null);
        tv_area_name = view.findViewById(R.id.tv_area_name);
        tv_apply = view.findViewById(R.id.tv_apply);
        iv_close = view.findViewById(R.id.iv_close);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setAreaName(String areaName) {
        // A null or empty name leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(areaName) && tv_area_name != null) {
            tv_area_name.setText(areaName);
        }
    }

    /**
     * Exposed so the caller can bind the apply click, and dismiss the dialog itself if it needs
     * to.
     */
    public TextView getTv_apply() {
        return tv_apply;
    }
}
