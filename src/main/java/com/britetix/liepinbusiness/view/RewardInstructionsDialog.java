/*
 * A modal dialog whose two buttons forward to an OnOkListener; the OK button first stores the
 * accepted flag through SPUtils.
 */
package com.britetix.liepinbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.utils.SPUtils;

/**
 * 悬赏说明对话框：同意后记下（SPUtils.setRewardInstuctionCheck），以后分享悬赏职位不再弹出
 */
public class RewardInstructionsDialog extends Dialog {

    private OnOkListener listener;

    public RewardInstructionsDialog(final Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.reward_instructions_dialog_layout);
        // Only outside touches are blocked. The back key still cancels the dialog, which is the
        // Dialog default, and in that case neither callback runs.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the callback, so it is set even when no listener is
                // attached.
                SPUtils.setRewardInstuctionCheck(context, true);
                if (listener != null) {
                    // Neither button dismisses the dialog itself; the listener has to do it.
                    listener.onOk();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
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

    public interface OnOkListener {
        void onOk();

        void onCancel();
    }
}
