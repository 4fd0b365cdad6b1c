/*
 * Binds the refresh layout, record list and empty view of JurisdictionalDetailActivity by resource
 * id, assigning them to its package-private fields. The one-argument constructor searches from the
 * activity window's decor view. unbind clears the fields and throws if it runs twice.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class JurisdictionalDetailActivity_ViewBinding implements Unbinder {
    private JurisdictionalDetailActivity target;

    @UiThread
    public JurisdictionalDetailActivity_ViewBinding(JurisdictionalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JurisdictionalDetailActivity_ViewBinding(JurisdictionalDetailActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws, naming the field in the message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JurisdictionalDetailActivity target = this.target;
        // target is cleared by the first call, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recycler = null;
        target.rl_empty = null;
    }
}
