/*
 * Wires each of InviteInterviewActivity's eight view fields to the view with the same id under a
 * root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root, and unbind may run only once.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class InviteInterviewActivity_ViewBinding implements Unbinder {
	private InviteInterviewActivity target;

	@UiThread
	public InviteInterviewActivity_ViewBinding(InviteInterviewActivity target) {
		// The decor view spans the whole window, so ids are searched across the activity's full
		// view tree.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InviteInterviewActivity_ViewBinding(InviteInterviewActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing under source or the view has another class, and
		// the quoted field name goes into the message.
		target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_job_name = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tv_job_name'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
		target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
		target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
		target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		InviteInterviewActivity target = this.target;
		// Because target is cleared right after this check, a second unbind finds null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the activity's references to its views.
		target.ll_back = null;
		target.tv_name = null;
		target.tv_job_name = null;
		target.tv_time = null;
		target.tv_address = null;
		target.tv_phone = null;
		target.tv_remarks = null;
		target.tv_invite = null;
	}
}
