/*
 * Shows a modal card with an agent's area, name, phone and WeChat text; the dialog is built once
 * in the constructor and filled in afterwards through the setters. init inflates the layout and
 * caches its views, so the setters work at any time after construction. The close icon dismisses
 * the dialog, and the send-message view is handed to the caller to wire up.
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

public class AgentDialog extends Dialog {

    private Context context;
    private TextView tv_area_name, tv_name, tv_phone, tv_wx_chat, tv_send_msg;
    private ImageView iv_close;


    public AgentDialog(Context context) {
        super(context, R.style.loading_dialog_transparent);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agent_layout, null);
        tv_area_name = (TextView) view.findViewById(R.id.tv_area_name);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_wx_chat = (TextView) view.findViewById(R.id.tv_wx_chat);
        tv_send_msg = (TextView) view.findViewById(R.id.tv_send_msg);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);

        setContentView(view);
        // Touching outside does not close the card, so the close icon or the back key are the ways
        // out.
        setCanceledOnTouchOutside(false);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Each setter ignores null or empty input and leaves the text already in the layout. It also
     * skips the view if the layout has no view with that id.
     */
    public void setAreaName(String areaName) {
        if (!TextUtils.isEmpty(areaName)) {
            if (tv_area_name != null)
                tv_area_name.setText(areaName);
        }
    }

    public void setAgentName(String agentName) {
        if (!TextUtils.isEmpty(agentName)) {
            if (tv_name != null)
                tv_name.setText(agentName);
        }
    }

    public void setPhoneNum(String phoneName) {
        if (!TextUtils.isEmpty(phoneName)) {
            if (tv_phone != null)
                tv_phone.setText(phoneName);
        }
    }

    public void setWXChet(String wxNum) {
        if (!TextUtils.isEmpty(wxNum)) {
            if (tv_wx_chat != null)
                tv_wx_chat.setText(wxNum);
        }
    }

    /**
     * Exposes the send-message view so callers can attach their own click handler, since the
     * dialog sets none on it.
     */
    public TextView getTv_send_msg(){
        return tv_send_msg;
    }

}
