/*
 * Connects MDCIncomeRecordActivity's three view fields to the views with matching ids and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any root view it is given.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class MDCIncomeRecordActivity_ViewBinding implements Unbinder {
    private MDCIncomeRecordActivity target;

    public MDCIncomeRecordActivity_ViewBinding(MDCIncomeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MDCIncomeRecordActivity_ViewBinding(MDCIncomeRecordActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class fails here, at bind
        // time, rather than leaving a null field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MDCIncomeRecordActivity target = this.target;
        // unbind works once. The target reference is cleared first, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.recycler = null;
        target.rl_empty = null;
    }
}
