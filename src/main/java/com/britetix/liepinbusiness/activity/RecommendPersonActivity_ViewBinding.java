/*
 * Binds the nine view fields of RecommendPersonActivity by looking up their ids under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup fails at once if the view is missing or has the wrong type, so layout and
 * field types must match.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class RecommendPersonActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null marks the bindings as cleared.
     */
    private RecommendPersonActivity target;

    @UiThread
    public RecommendPersonActivity_ViewBinding(RecommendPersonActivity target) {
        // The decor view is the window's top view, so every id inside the activity's layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendPersonActivity_ViewBinding(RecommendPersonActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tv_recommend_name = Utils.findRequiredViewAsType(source, R.id.tv_recommend_name, "field 'tv_recommend_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
        target.tv_post_count = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tv_post_count'", TextView.class);
        target.tv_employ_count = Utils.findRequiredViewAsType(source, R.id.tv_employ_count, "field 'tv_employ_count'", TextView.class);
        target.iv_user_logo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'iv_user_logo'", ImageView.class);
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendPersonActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a later call sees null even though the fields are
        // still being reset below.
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.tabLayout = null;
        target.viewPager = null;
        target.tv_recommend_name = null;
        target.tv_phone = null;
        target.iv_call = null;
        target.tv_post_count = null;
        target.tv_employ_count = null;
        target.iv_user_logo = null;
        target.rl_loading = null;
    }
}
