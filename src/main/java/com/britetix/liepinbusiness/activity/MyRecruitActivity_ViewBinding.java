/*
 * Wires the six view fields of MyRecruitActivity to their layout views and clears them again
 * later. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any root it is given. Binding fails if an id is missing or its view
 * has another type, and unbind nulls the fields and may run only once.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class MyRecruitActivity_ViewBinding implements Unbinder {
    private MyRecruitActivity target;

    @UiThread
    public MyRecruitActivity_ViewBinding(MyRecruitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRecruitActivity_ViewBinding(MyRecruitActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the error message, so a missing view says which field
        // could not be bound.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyRecruitActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_title = null;
        target.iv_arrow = null;
        target.recycler = null;
        target.refreshLayout = null;
        target.rl_empty = null;
    }
}
