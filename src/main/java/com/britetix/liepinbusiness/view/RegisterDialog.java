/*
 * A choice dialog with four rows, which inflates the dialog_pay_layout layout. Two rows only
 * dismiss it, and touching outside dismisses it too. The other two rows call the
 * OnRegisterListener's scanRegister or register and leave the dialog open, so the listener decides
 * whether to close it.
 */
package com.britetix.liepinbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.britetix.liepinbusiness.R;

public class RegisterDialog extends Dialog {

    private Context context;
    private RelativeLayout rl_dismiss;
    private RelativeLayout rl_cancel;
    private RelativeLayout rl_register;
    private RelativeLayout rl_scan_register;
    private OnRegisterListener listener;

    public RegisterDialog(Context context) {
        super(context, R.style.pay_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_layout, null);
        rl_dismiss = view.findViewById(R.id.rl_dismiss);
        rl_scan_register = view.findViewById(R.id.rl_scan_register);
        rl_register = view.findViewById(R.id.rl_register);
        rl_cancel = view.findViewById(R.id.rl_cancel);

        setContentView(view);
        setCanceledOnTouchOutside(true);

        // The dismiss row and the cancel row do the same thing; neither one notifies the listener.
        rl_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rl_scan_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, this tap is ignored and the dialog stays open.
                if (listener != null) {
                    listener.scanRegister();
                }
            }
        });

        rl_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.register();
                }
            }
        });
    }

    /**
     * Only the most recent listener is kept; setting another one replaces it.
     */
    public void setOnRegisteListener(OnRegisterListener l) {
        this.listener = l;
    }

    /**
     * Neither callback is given the dialog, so a listener that needs to close it must hold its own
     * reference.
     */
    public interface OnRegisterListener {
        public void scanRegister();

        public void register();
    }
}
