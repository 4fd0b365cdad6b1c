package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup 1.x popup base: a dimmed full-size layer added over the activity's content view
 * (android.R.id.content). The first show() inflates getImplLayoutId() into it and calls onCreate()
 * once; every show() then calls onShow() and the callback's onShow(). dismiss() removes the layer,
 * then calls onDismiss() and the callback's onDismiss(). A tap on the dimmed area dismisses.
 * No animations: everything happens synchronously.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private final int gravity;
    private boolean created;

    public BasePopupView(Context context) {
        this(context, Gravity.CENTER);
    }

    protected BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        setBackgroundColor(0x66000000);
        // Every tap on the dimmed layer dismisses. In the library this depends on its
        // dismissOnTouchOutside option.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Nothing here listens for the back key, which dismisses popups in the library.
     */
    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                ((LayoutParams) impl.getLayoutParams()).gravity = gravity;
                impl.setClickable(true);
                addView(impl);
            }
            onCreate();
        }
        ViewGroup content = findActivity(getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onShow();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("XPopup needs an Activity context");
    }
}
