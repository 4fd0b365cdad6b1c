/*
 * A plain ViewPager subclass with only the constructor XML inflation needs; paging behaves exactly
 * as in the support library.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the MDC record tabs.
 */
public class SupperViewPager extends ViewPager {

    public SupperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
