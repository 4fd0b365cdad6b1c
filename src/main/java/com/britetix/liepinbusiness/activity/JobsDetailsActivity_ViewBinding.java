/*
 * Binds thirty view fields of JobsDetailsActivity to views found by id under a root view, among
 * them a refresh container, a map view, a card and a row of buttons. Every field is cleared on
 * unbind. The one-argument constructor takes the root from the activity window's decor view, while
 * the two-argument form accepts any root that holds these ids. unbind may be called only once.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class JobsDetailsActivity_ViewBinding implements Unbinder {
	private JobsDetailsActivity target;

	@UiThread
	public JobsDetailsActivity_ViewBinding(JobsDetailsActivity target) {
		// The decor view spans the whole window, so the ids are searched across the activity's
		// full view tree.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public JobsDetailsActivity_ViewBinding(JobsDetailsActivity target, View source) {
		// target is stored first so that unbind can later tell whether the bindings are still
		// live.
		this.target = target;

		// Every lookup is required. A missing id, or a view of a different class, throws at bind
		// time with the quoted field name in the message rather than leaving a field null.
		target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
		target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
		target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
		target.fl_share = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'fl_share'", FrameLayout.class);
		// The view at this id must be a SmartRefreshLayout or a subclass of it, or the cast fails.
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.tv_reward_money = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'tv_reward_money'", TextView.class);
		target.tv_reward_type = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tv_reward_type'", TextView.class);
		target.tv_profession_name = Utils.findRequiredViewAsType(source, R.id.tv_profession_name, "field 'tv_profession_name'", TextView.class);
		target.tv_jobs_state = Utils.findRequiredViewAsType(source, R.id.tv_jobs_state, "field 'tv_jobs_state'", TextView.class);
		target.tv_job_type = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tv_job_type'", TextView.class);
		target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
		target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
		target.tv_work_time = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tv_work_time'", TextView.class);
		target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
		target.ll_job_label = Utils.findRequiredViewAsType(source, R.id.ll_job_label, "field 'll_job_label'", LinearLayout.class);
		target.tv_part_time = Utils.findRequiredViewAsType(source, R.id.tv_part_time, "field 'tv_part_time'", TextView.class);
		target.tv_work_content = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'tv_work_content'", TextView.class);
		target.iv_com_logo = Utils.findRequiredViewAsType(source, R.id.iv_com_logo, "field 'iv_com_logo'", ImageView.class);
		target.tv_com_name = Utils.findRequiredViewAsType(source, R.id.tv_com_name, "field 'tv_com_name'", TextView.class);
		target.tv_com_peoples = Utils.findRequiredViewAsType(source, R.id.tv_com_peoples, "field 'tv_com_peoples'", TextView.class);
		target.tv_com_type = Utils.findRequiredViewAsType(source, R.id.tv_com_type, "field 'tv_com_type'", TextView.class);
		// map_card is typed as the support library CardView and mapView as the maps2d MapView, so
		// the layout must use these classes at these ids.
		target.map_card = Utils.findRequiredViewAsType(source, R.id.map_card, "field 'map_card'", CardView.class);
		target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
		target.tv_work_address = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'tv_work_address'", TextView.class);
		target.tv_job_post_time = Utils.findRequiredViewAsType(source, R.id.tv_job_post_time, "field 'tv_job_post_time'", TextView.class);
		target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
		// The three buttons are bound as Button, so the layout must declare them as Button or a
		// subclass.
		target.btn_close_jobs = Utils.findRequiredViewAsType(source, R.id.btn_close_jobs, "field 'btn_close_jobs'", Button.class);
		target.btn_update_jobs = Utils.findRequiredViewAsType(source, R.id.btn_update_jobs, "field 'btn_update_jobs'", Button.class);
		target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
		// rl_com must be a RelativeLayout in the layout for this lookup to succeed.
		target.rl_com = Utils.findRequiredViewAsType(source, R.id.rl_com, "field 'rl_com'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		JobsDetailsActivity target = this.target;
		// Reading target into a local and then clearing the field means a second unbind finds null
		// and throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The same thirty fields bound in the constructor are reset to null here, so the activity
		// holds no references to these views after unbinding.
		target.ll_back = null;
		target.ll_edit = null;
		target.iv_share = null;
		target.fl_share = null;
		target.refreshLayout = null;
		target.tv_reward_money = null;
		target.tv_reward_type = null;
		target.tv_profession_name = null;
		target.tv_jobs_state = null;
		target.tv_job_type = null;
		target.tv_salary = null;
		target.tv_address = null;
		target.tv_work_time = null;
		target.tv_education = null;
		target.ll_job_label = null;
		target.tv_part_time = null;
		target.tv_work_content = null;
		target.iv_com_logo = null;
		target.tv_com_name = null;
		target.tv_com_peoples = null;
		target.tv_com_type = null;
		target.map_card = null;
		target.mapView = null;
		target.tv_work_address = null;
		target.tv_job_post_time = null;
		target.ll_button = null;
		target.btn_close_jobs = null;
		target.btn_update_jobs = null;
		target.btn_share = null;
		target.rl_com = null;
	}
}
