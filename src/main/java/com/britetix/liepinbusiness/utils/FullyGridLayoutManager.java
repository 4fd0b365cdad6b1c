/*
 * Passes its arguments straight to GridLayoutManager and overrides nothing, so spans, scrolling
 * and measuring all behave exactly as in the support library grid.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for image grids placed inside scrolling pages; the support library's grid
 * already measures all its rows when the RecyclerView wraps its content.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
