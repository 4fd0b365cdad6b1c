/*
 * Binds AllEmployFragment's refresh layout, list and empty view from the inflated layout by id.
 * Binding fails with the field name if a view is missing or has another type, and unbind clears
 * the fields again.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills AllEmployFragment's view fields from the inflated layout (ButterKnife loads it by name).
 */
public class AllEmployFragment_ViewBinding implements Unbinder {
    private AllEmployFragment target;

    public AllEmployFragment_ViewBinding(AllEmployFragment target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AllEmployFragment target = this.target;
        // unbind works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling these fields is what lets success and failed detect that the view has been
        // destroyed.
        target.refreshLayout = null;
        target.recycler = null;
        target.rl_empty = null;
    }
}
