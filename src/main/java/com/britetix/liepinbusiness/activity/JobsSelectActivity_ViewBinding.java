/*
 * Binds the five views that JobsSelectActivity uses by resource id and assigns them to its
 * package-private fields. The one-argument constructor looks them up from the activity window's
 * decor view. unbind nulls each field and may be called only once.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class JobsSelectActivity_ViewBinding implements Unbinder {
    private JobsSelectActivity target;

    @UiThread
    public JobsSelectActivity_ViewBinding(JobsSelectActivity target) {
        // The decor view is used as the root, so every id is searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobsSelectActivity_ViewBinding(JobsSelectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, naming the field in the message.
        target.et_jobs = Utils.findRequiredViewAsType(source, R.id.et_jobs, "field 'et_jobs'", EditText.class);
        target.tv_input_count = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tv_input_count'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.recycler_search = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recycler_search'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JobsSelectActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_jobs = null;
        target.tv_input_count = null;
        target.recycler = null;
        target.recycler_search = null;
        target.rl_empty = null;
    }
}
