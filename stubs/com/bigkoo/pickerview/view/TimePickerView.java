package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView 4.1.x time picker in dialog mode: a real Dialog whose container
 * (inside a FrameLayout) holds a bar with the "cancel" button, the title and the "submit" button
 * (found by those tags). There are no wheels: setDate(Calendar) sets the time and tells the
 * change listener of it, as moving the wheels does, and returnData()
 * (also run by submit) calls onTimeSelect with it, milliseconds dropped. Both buttons dismiss.
 */
public class TimePickerView {
    private final OnTimeSelectListener timeSelectListener;
    private final View.OnClickListener cancelListener;
    private final Dialog dialog;
    private final LinearLayout container;
    private final TextView title;
    private Calendar date = Calendar.getInstance();
    private OnTimeSelectChangeListener timeSelectChangeListener;
    private View clickView;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          View.OnClickListener cancelListener, Calendar date) {
        this.timeSelectListener = timeSelectListener;
        this.cancelListener = cancelListener;
        if (date != null) {
            setDate(date);
        }
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(button(context, "取消", "cancel"));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        container.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(button(context, "确定", "submit"));
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    private TextView button(Context context, String text, String tag) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTag(tag);
        button.setPadding(30, 30, 30, 30);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("submit".equals(v.getTag())) {
                    returnData();
                } else if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return button;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        this.date.set(Calendar.MILLISECOND, 0);
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(this.date.getTime());
        }
    }

    /** Set by the builder after construction, so the builder's own date is not reported. */
    public void setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        timeSelectChangeListener = listener;
    }

    public void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(date.getTime(), clickView);
        }
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
