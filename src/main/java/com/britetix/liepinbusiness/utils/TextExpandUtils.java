/*
 * Sets a TextView's text either in full or clipped to a line count, with a colored label appended
 * to the last visible line. Clipping waits until the view has been laid out, then measures the
 * text itself with a StaticLayout at the view's content width.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 长文本折叠：收起时只显示 maxLines 行，末尾加上“...查看全部”；展开时显示全文
 */
public class TextExpandUtils {

    public void toggleEllipsize(final Context context, final TextView tv, final int maxLines, final String text,
                                final String expandLabel, final int colorRes, boolean expanded) {
        tv.setText(text);
        if (expanded) {
            tv.setMaxLines(Integer.MAX_VALUE);
            return;
        }
        tv.setMaxLines(maxLines);
        // Posting delays the measuring until after layout, when getWidth returns the real width.
        tv.post(new Runnable() {
            @Override
            public void run() {
                int width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
                if (width <= 0) {
                    // If there is still no width, the view keeps the plain text, cut by maxLines
                    // alone.
                    return;
                }
                StaticLayout layout = new StaticLayout(text, tv.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                if (layout.getLineCount() <= maxLines) {
                    return;
                }
                String more = "..." + expandLabel;
                float moreWidth = tv.getPaint().measureText(more);
                // maxLines must be at least 1, because index maxLines-1 is the last line that
                // stays visible.
                int start = layout.getLineStart(maxLines - 1);
                int end = layout.getLineEnd(maxLines - 1);
                // Characters are dropped from the end of that line until the line plus the suffix
                // fits. For example, with width 600 and a suffix of 150, the line must measure at
                // most 450. A trailing newline is always dropped.
                while (end > start && (text.charAt(end - 1) == '\n'
                        || tv.getPaint().measureText(text, start, end) + moreWidth > width)) {
                    end--;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(text.substring(0, end)).append("...");
                int from = builder.length();
                builder.append(expandLabel);
                // Only the label is colored; the three dots keep the normal text color.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), from, builder.length(), 0);
                tv.setText(builder);
            }
        });
    }
}
