/*
 * Assigns the three clickable rows and three count texts of MyShareActivity from the window decor
 * view or a given root, and nulls all of them in unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class MyShareActivity_ViewBinding implements Unbinder {
    private MyShareActivity target;

    @UiThread
    public MyShareActivity_ViewBinding(MyShareActivity target) {
        // Uses the decor view so that ids anywhere in the window's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyShareActivity_ViewBinding(MyShareActivity target, View source) {
        this.target = target;

        // Every lookup is required: an absent id or a view of another class throws, naming the
        // field in the message.
        target.rl_share_count = Utils.findRequiredViewAsType(source, R.id.rl_share_count, "field 'rl_share_count'", RelativeLayout.class);
        target.rl_team_count = Utils.findRequiredViewAsType(source, R.id.rl_team_count, "field 'rl_team_count'", RelativeLayout.class);
        target.rl_income = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);
        target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
        target.tv_team_count = Utils.findRequiredViewAsType(source, R.id.tv_team_count, "field 'tv_team_count'", TextView.class);
        target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    }

    @Override
    public void unbind() {
        MyShareActivity target = this.target;
        // The first unbind nulls target, so calling it again throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_share_count = null;
        target.rl_team_count = null;
        target.rl_income = null;
        target.tv_share_count = null;
        target.tv_team_count = null;
        target.tv_income = null;
    }
}
