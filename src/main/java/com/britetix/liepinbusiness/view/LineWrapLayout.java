/*
 * Lays out child views left to right and wraps to a new line when the next child would pass the
 * available width. Each child takes its measured size plus its margins plus an extra gap, magin,
 * which is applied on the left within a line and added to the line's height. setData inserts a
 * single text button or a deletable tag row, and setCategoryData appends clickable text labels;
 * both report taps through listeners that must be set before the views are tapped. onMeasure sums
 * line widths and heights to size the layout when it is not given an exact size, and onLayout
 * repeats the same line split to place each child.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LineWrapLayout extends ViewGroup {
    /**
     * Extra gap in pixels added to each child's width and height; the constructor always replaces
     * this default.
     */
    private int magin = 30;//默认的marg
    /**
     * Children grouped by line, with each line's height kept in the same order; both lists are
     * rebuilt on every onLayout.
     */
    private List<List<View>> mAllChildViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();
    /**
     * Background applied to the button that setData adds for empty data; 0 means no background is
     * set.
     */
    private int bgId =0;
    private Context context;
    public LineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Index 0 of the styleable is read as the background resource and index 1 as the gap,
        // which defaults to 20.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.linewarplayout);
        magin = attr.getInt(1, 20);
        bgId=attr.getResourceId(0, R.drawable.text_view_bg_gray);
    }

    private OnItemClickListener clickListener;
    private OnCategoryItemClickListener categoryClickListener;
    public interface OnItemClickListener{
        void onClick(View view);
    }
    public interface OnCategoryItemClickListener{
        void onClick(View view,String data);
    }
    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener=clickListener;
    }
    public void setOnCategoryItemClickListener(OnCategoryItemClickListener categoryClickListener){
        this.categoryClickListener=categoryClickListener;
    }
    /*动态添加一个View,0时为添加按钮，其余为正常的View*/
    public void setData(String data,int  type){
        // Null or empty data adds a "添加" button at the front, with the configured background and a
        // 13dp top margin.
        if(data == null || data.equals("")){
            TextView textView = new TextView(context);
            textView.setFocusable(true);
            textView.setClickable(true);
            textView.setTextColor(Color.parseColor("#f9be00"));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,5),DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,5));
            if(bgId!=0){
                textView.setBackgroundResource(bgId);
            }
            textView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The press itself triggers the callback, and returning true consumes the
                    // whole gesture, so no click or release handling follows.
                    if(event.getAction()==MotionEvent.ACTION_DOWN){
                        //点击事件
                        clickListener.onClick(view);
                    }
                    return true;
                }
            });
            textView.setText("添加");
            addView(textView,0);
            // Read after addView, which assigns the MarginLayoutParams from
            // generateDefaultLayoutParams; before that the new view has no params.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) textView.getLayoutParams();
            layoutParams.topMargin=DensityUtils.dp2px(context,13);
        }else {
            // Type 0 inserts the same styled button, without a background, at index 1, so at least
            // one child must already exist.
            if(type==0){//添加
                TextView textView = new TextView(context);
                textView.setFocusable(true);
                textView.setClickable(true);
                textView.setTextColor(Color.parseColor("#f9be00"));
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,5),DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,5));
                textView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if(event.getAction()==MotionEvent.ACTION_DOWN){
                            //点击事件
                            clickListener.onClick(view);
                        }
                        return true;
                    }
                });
                textView.setText("添加");
                addView(textView,1);
            }else {
                // Any other type inflates a tag row from item_hobby that shows the data text.
                final View inflate = View.inflate(context, R.layout.item_hobby, null);
                final TextView textView=inflate.findViewById(R.id.tv_hobby);
                ImageView iv = inflate.findViewById(R.id.iv_del);
                textView.setText(data);
                // The delete icon passes the row's text view to the listener, not the icon or the
                // row, so the listener gets the view holding the tag text.
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(textView);
                    }
                });
                // Inserted just before the current last child, so a trailing child such as the add
                // button stays last. Example: children [A, add] become [A, new, add].
                addView(inflate,getChildCount()-1);
            }
        }
    }
    /*动态添加一组分类View*/
    public void setCategoryData(final List<String> data){
        // Each string gets its own label, appended after any existing children in list order.
        for(int i=0;i<data.size();i++){
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#f9be00"));
            textView.setTextSize(14);
            textView.setText(data.get(i));
            textView.setGravity(Gravity.CENTER);
            // Padding is in raw pixels here, unlike the dp-converted padding in setData.
            textView.setPadding(8,8,8,8);
            // A final copy of i for the anonymous listener. data is read at click time, so a later
            // change to the caller's list changes the string that is reported.
            final int temp=i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryClickListener.onClick(v,data.get(temp));
                }
            });
            addView(textView);
        }
    }
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added in code without params get MarginLayoutParams, which the casts in
        // onMeasure and onLayout require.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 这部分代码计算warp_content的大小
        // 测量viewgroup总得宽和高
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;

        int linetWidth = 0;
        int linetHeight = 0;
        int cCount = getChildCount();
        for (int index = 0; index < cCount; index++) {
            View chileView = getChildAt(index);
            measureChild(chileView, widthMeasureSpec, heightMeasureSpec);
            // 获取子view的margin属性值
            MarginLayoutParams cParams = (MarginLayoutParams) chileView.getLayoutParams();
            int vWidth = chileView.getMeasuredWidth() + magin + cParams.leftMargin + cParams.rightMargin;
            int vHeight = chileView.getMeasuredHeight() + magin + cParams.topMargin + cParams.bottomMargin;

            // 判断是否换行
            if (lineWidth + vWidth <= sizeWidth) {
                lineWidth += vWidth;
                lineHeight = Math.max(lineHeight, vHeight);
            } else {
                // Closing a line records its width and adds its height, then this child starts the
                // next line.
                linetWidth = Math.max(lineWidth, linetWidth);
                lineWidth = vWidth;
                // 累加总高度
                linetHeight += lineHeight;
                lineHeight = vHeight;
            }
            // 循环内无法计算最后一行的宽高
        }
        // 循环结束后lineWidth和lineHeight为最后一行的值
        linetWidth = Math.max(lineWidth, linetWidth);
        // Both terms are sums of non-negative heights, so this equals the closed lines plus the
        // last one.
        linetHeight = Math.max(linetHeight + lineHeight, lineHeight);
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : linetWidth, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : linetHeight);
    }

    // 摆放子View
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first because layout can run many times; stale lines would otherwise be placed
        // again.
        mAllChildViews.clear();
        mLineHeight.clear();
        // 当前ViewGroup的宽度
        int width = getWidth();
        int lineWidth = 0;
        int lineHeigth = 0;// 声明为行的最大高度，而不是某个View的高度

        List<View> lineViews = new ArrayList<>();

        int cCount = getChildCount();
        // 按行分组子View并记录每行高度
        for (int index = 0; index < cCount; index++) {
            View chileView = getChildAt(index);
            MarginLayoutParams params = (MarginLayoutParams) chileView.getLayoutParams();
            int cw = chileView.getMeasuredWidth();
            int ch = chileView.getMeasuredHeight();
            lineWidth += cw + magin + params.leftMargin + params.rightMargin;

            // If the first child alone is wider than the view, the else branch closes an empty
            // line of height 0 before it, which adds no offset.
            if (lineWidth <= width) {
                lineHeigth = Math.max(lineHeigth, ch + magin + params.topMargin + params.bottomMargin);
                lineViews.add(chileView);
            } else {
                // 重新开启新行，开启新的行宽
                mLineHeight.add(lineHeigth);
                mAllChildViews.add(lineViews);

                lineHeigth = ch + magin + params.topMargin + params.bottomMargin;
                lineWidth = cw + magin + params.leftMargin + params.rightMargin;
                lineViews = new ArrayList<>();
                lineViews.add(chileView);
            }
        }

        // 记录最后一行
        mLineHeight.add(lineHeigth);
        mAllChildViews.add(lineViews);

        // 计算每个子view的left，top，right，bottom
        int left = 0;
        int top = 0;

        // 得到总行数
        int lineNum = mAllChildViews.size();
        for (int i = 0; i < lineNum; i++) {
            // 每一行的所有的view
            lineViews = mAllChildViews.get(i);
            lineHeigth = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View chileView = lineViews.get(j);
                MarginLayoutParams params = (MarginLayoutParams) chileView.getLayoutParams();
                // The gap sits to the left of each child. Vertically, only topMargin offsets the
                // child; the gap and the bottom margin fall within the line's height below it.
                int lc = left + params.leftMargin + magin;
                int tc = top + params.topMargin;
                int rc = lc + chileView.getMeasuredWidth();
                int bc = tc + chileView.getMeasuredHeight();
                chileView.layout(lc, tc, rc, bc);
                // Advances past the child, its margins and the gap, matching the width counted for
                // each child in the split.
                left += chileView.getMeasuredWidth() + params.rightMargin + params.leftMargin +  magin;
            }
            // Each line restarts at the left edge. The next line starts below this one's tallest
            // child plus that child's gap and margins.
            left =0;
            top += lineHeigth;
        }
    }
}
