package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for AndroidPicker's OptionPicker: show() opens a real Dialog listing the items as
 * TextViews (the selected one marked selected). Tapping an item selects it, dismisses the dialog,
 * then calls onOptionPicked(index, item).
 */
public class OptionPicker {
    private final Activity activity;
    private final String[] items;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;
    private Dialog dialog;

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.length) {
            selectedIndex = index;
        }
    }

    public void setSelectedItem(String item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) {
                selectedIndex = i;
                return;
            }
        }
    }

    public String getSelectedItem() {
        return items.length == 0 ? null : items[selectedIndex];
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    /**
     * AndroidPicker shows a wheel with cancel and confirm buttons and reports the pick only on
     * confirm; here one tap on a row picks it, and closing the dialog any other way calls no
     * listener.
     */
    public void show() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView row = new TextView(activity);
            row.setText(items[i]);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 30, 0, 30);
            row.setSelected(i == selectedIndex);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    dialog.dismiss();
                    if (onOptionPickListener != null) {
                        onOptionPickListener.onOptionPicked(index, items[index]);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        dialog = new Dialog(activity);
        dialog.setContentView(scroll);
        dialog.show();
    }

    public abstract static class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }
}
