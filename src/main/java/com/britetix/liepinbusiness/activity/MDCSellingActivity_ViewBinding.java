/*
 * Assigns MDCSellingActivity's refresh layout, recycler and empty view from their ids and releases
 * them on unbind, so the activity stops holding those views. The views are found in the activity's
 * decor view or in a given root view.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class MDCSellingActivity_ViewBinding implements Unbinder {
    private MDCSellingActivity target;

    public MDCSellingActivity_ViewBinding(MDCSellingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MDCSellingActivity_ViewBinding(MDCSellingActivity target, View source) {
        this.target = target;

        // These lookups are required: an absent id or a view of another class fails at bind time,
        // not later as a null field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MDCSellingActivity target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.recycler = null;
        target.rl_empty = null;
    }
}
