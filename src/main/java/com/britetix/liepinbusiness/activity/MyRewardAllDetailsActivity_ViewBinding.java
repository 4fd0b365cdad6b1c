/*
 * Looks up the eight views of MyRewardAllDetailsActivity, assigns them to its fields and clears
 * them in unbind. The one-argument constructor searches the activity window's decor view, and the
 * other searches any root passed in. Each lookup fails with the field's name if the id is absent
 * or its view is not of the expected type.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class MyRewardAllDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind, so null marks the bindings as
     * cleared.
     */
    private MyRewardAllDetailsActivity target;

    @UiThread
    public MyRewardAllDetailsActivity_ViewBinding(MyRewardAllDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRewardAllDetailsActivity_ViewBinding(MyRewardAllDetailsActivity target, View source) {
        this.target = target;

        target.tv_job_name = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tv_job_name'", TextView.class);
        target.tv_com_name = Utils.findRequiredViewAsType(source, R.id.tv_com_name, "field 'tv_com_name'", TextView.class);
        target.tv_reward_money = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'tv_reward_money'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is read into a local first, so the fields can still be cleared after the field
        // itself is nulled; a second unbind throws.
        MyRewardAllDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_job_name = null;
        target.tv_com_name = null;
        target.tv_reward_money = null;
        target.tv_count = null;
        target.tv_time = null;
        target.refreshLayout = null;
        target.recycler = null;
        target.rl_empty = null;
    }
}
