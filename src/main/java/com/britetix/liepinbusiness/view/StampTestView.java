/*
 * Draws a stroked ring and two centered lines of text, all sized from the view's own dimensions.
 * Each setter stores its value and invalidates, so the next onDraw repaints.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round seal that shows one MDC coin: the coin's serial in the middle and a small line of text
 * (day and owner) below it. Gold coins get a gold ring, original coins a silver one.
 */
public class StampTestView extends View {

    /**
     * One paint is shared by the ring and the text, so onDraw resets style, color and size each
     * time before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean gold;
    private int textColor = Color.GRAY;
    private String numText = "";
    private String text = "";

    public StampTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGold(boolean gold) {
        this.gold = gold;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setNumText(String numText) {
        this.numText = numText == null ? "" : numText;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by 4 so that the 4px stroke, which is centered on the path, stays inside the view.
        // Example: a 200×200 view has its center at 100 and a radius of 96.
        float radius = Math.min(cx, cy) - 4;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(gold ? Color.rgb(0xE6, 0xB4, 0x22) : Color.rgb(0xC0, 0xC0, 0xC0));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // drawText places text on its baseline, so numText sits just above the center. With a
        // radius of 96 it is 32px tall, and the lower line is 16px tall at y 148.
        paint.setTextSize(radius / 3);
        canvas.drawText(numText, cx, cy, paint);
        paint.setTextSize(radius / 6);
        canvas.drawText(text, cx, cy + radius / 2, paint);
    }
}
