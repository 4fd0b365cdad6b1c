/*
 * Binds the activity's twelve view fields to the views with matching ids and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root view. Each lookup fails when an id is missing or the
 * view has the wrong type, so every field is non-null after construction. unbind() nulls all the
 * fields and the stored target, and a second call throws IllegalStateException.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class JurisdictionalExchangeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind() to mark the bindings as cleared.
     */
    private JurisdictionalExchangeActivity target;

    @UiThread
    public JurisdictionalExchangeActivity_ViewBinding(JurisdictionalExchangeActivity target) {
        // Looks views up from the whole window content, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JurisdictionalExchangeActivity_ViewBinding(JurisdictionalExchangeActivity target, View source) {
        this.target = target;

        // Each lookup names its field, so a missing or mistyped view raises an error that names
        // it.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_count_title = Utils.findRequiredViewAsType(source, R.id.tv_count_title, "field 'tv_count_title'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
        target.tv_go_buy = Utils.findRequiredViewAsType(source, R.id.tv_go_buy, "field 'tv_go_buy'", TextView.class);
        target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
        target.btn_operate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btn_operate'", Button.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    }

    @Override
    public void unbind() {
        JurisdictionalExchangeActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so whatever happens afterwards, a later unbind() still sees
        // the bindings as gone.
        this.target = null;

        target.ll_back = null;
        target.ll_more = null;
        target.tv_title = null;
        target.tv_count_title = null;
        target.tv_count = null;
        target.recycler = null;
        target.refreshLayout = null;
        target.rl_empty = null;
        target.tv_go_buy = null;
        target.ll_operate = null;
        target.btn_operate = null;
        target.btn_cancel = null;
    }
}
