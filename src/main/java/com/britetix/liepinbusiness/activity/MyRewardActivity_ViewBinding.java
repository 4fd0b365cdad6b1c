/*
 * Binds the tab strip and pager of MyRewardActivity from the window decor view or a given root,
 * and fails if either id is missing or has the wrong type. unbind clears both fields, and a second
 * unbind throws.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class MyRewardActivity_ViewBinding implements Unbinder {
    private MyRewardActivity target;

    @UiThread
    public MyRewardActivity_ViewBinding(MyRewardActivity target) {
        // Searching from the decor view covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyRewardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
