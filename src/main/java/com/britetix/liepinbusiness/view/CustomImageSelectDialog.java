/*
 * A dialog offering to take a photo or pick one; each tap is forwarded to OnOkListener as onTake
 * or onPick, and the dialog then dismisses itself. The content view is set in onCreate, so the
 * click targets exist only once the dialog is created.
 */
package com.britetix.liepinbusiness.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.britetix.liepinbusiness.R;

public class CustomImageSelectDialog extends AlertDialog implements View.OnClickListener {

    private OnOkListener listener;
    private Activity context;

    public CustomImageSelectDialog(Activity context) {
        super(context, R.style.base_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_custom_image_select);
        setCanceledOnTouchOutside(true);
        iniView();
    }

    private void iniView() {
        findViewById(R.id.dialog_image_select_take_tv).setOnClickListener(this);
        findViewById(R.id.dialog_image_select_pick_tv).setOnClickListener(this);
        // The root view is also a click target, so tapping it outside the two options closes the
        // dialog with no callback.
        findViewById(R.id.dialog_image_select_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_image_select_take_tv:

                takePhoto();
                break;
            case R.id.dialog_image_select_pick_tv:
                pickPhoto();
                break;

        }
        // Runs for every click after any callback, including clicks on the root, which matches no
        // case. With no listener, tapping an option simply closes the dialog.
        dismiss();

    }

    private void pickPhoto() {
        if (listener != null) {
            listener.onPick();
        }
    }

    private void takePhoto() {
        if (listener != null) {
            listener.onTake();
        }
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }


    public interface OnOkListener {
        void onTake();

        void onPick();
    }

}
