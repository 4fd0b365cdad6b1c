/*
 * A two-button confirm dialog with a title and a message, whose texts and button colours are set
 * after construction. The OK button only calls OnOkListener.onOk and leaves closing to the caller.
 * The cancel button always dismisses, and touching outside also cancels.
 */
package com.britetix.liepinbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;

public class CommonDialog extends Dialog {

    private Context context;
    private TextView tv_tittle, tv_content, tv_cancel, tv_ok;
    private OnOkListener listener;


    public CommonDialog(Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
        tv_tittle = (TextView) view.findViewById(R.id.tv_tittle);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        // There is no dismiss here: the dialog stays up after OK unless the listener closes it,
        // and with no listener OK does nothing.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOk();
                }
             }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    public void setTittle(String tittle) {
        tv_tittle.setText(tittle);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    /**
     * setCancel and setLeftBtnText both write to the cancel button, just as setOk and
     * setRightBtnText both write to the OK button.
     */
    public void setCancel(String cancelText) {
        tv_cancel.setText(cancelText);
    }

    public void setOk(String OkText) {
        tv_ok.setText(OkText);
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public void setLeftBtnText(String text) {
        tv_cancel.setText(text);
    }

    public void setRightBtnText(String text) {
        tv_ok.setText(text);
    }

    /**
     * Takes a colour resource id rather than a colour value, and resolves it through the stored
     * context's resources.
     */
    public void setLeftBtnTextColor(int colorId) {
        tv_cancel.setTextColor(context.getResources().getColor(colorId));
    }

    public void setRightBtnTextColor(int colorId) {
        tv_ok.setTextColor(context.getResources().getColor(colorId));
    }


    public interface OnOkListener {
        void onOk();
    }

    /**
     * Hands out the cancel view so callers can change more than its text and colour. Setting a new
     * click listener on it replaces the built-in dismiss.
     */
    public TextView getTv_cancel(){
        return tv_cancel;
    }

}
