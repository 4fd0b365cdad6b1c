package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item touch listener that turns a tap (DOWN then
 * UP on the same row, within touch slop) into onSimpleItemClick. The load-more footer is ignored.
 * Like the original it only watches touch events, so performClick on a row does not reach it.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private View downChild;
    private float downX;
    private float downY;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downChild = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                View child = downChild;
                downChild = null;
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                if (child == null || Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop
                        || child != rv.findChildViewUnder(e.getX(), e.getY())
                        || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
                    break;
                }
                BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                int position = rv.getChildLayoutPosition(child);
                if (position != RecyclerView.NO_POSITION && position < adapter.getData().size()) {
                    onSimpleItemClick(adapter, child, position);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downChild = null;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
