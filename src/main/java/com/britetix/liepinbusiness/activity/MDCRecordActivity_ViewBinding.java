/*
 * Fills MDCRecordActivity's tab bar and pager fields from the views with matching ids and nulls
 * both fields on unbind. The views are found either in the activity window's decor view or in a
 * given root view.
 */
package com.britetix.liepinbusiness.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.view.SupperViewPager;

public class MDCRecordActivity_ViewBinding implements Unbinder {
    private MDCRecordActivity target;

    public MDCRecordActivity_ViewBinding(MDCRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MDCRecordActivity_ViewBinding(MDCRecordActivity target, View source) {
        this.target = target;

        // A missing view, or a view of the wrong class, fails here at bind time instead of
        // surfacing later as a null field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SupperViewPager.class);
    }

    @Override
    public void unbind() {
        MDCRecordActivity target = this.target;
        // This guards against a second unbind; the target reference is cleared first, so only one
        // call can succeed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
