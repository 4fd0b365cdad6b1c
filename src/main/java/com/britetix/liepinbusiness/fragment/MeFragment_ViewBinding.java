/*
 * Binds the views of a MeFragment's layout to its fields and releases them. The constructor looks
 * up every view by id and assigns it to the field of the same name. It fails at once if a view is
 * missing or of another type, so the layout and the fields must stay in step. unbind nulls each of
 * those same fields and works once; a second call finds target null and throws.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind clears it, so the binding no longer holds the
   * fragment.
   */
  private MeFragment target;

  /**
   * Meant for the UI thread, with source as the root view that holds every id looked up below. The
   * text passed with each lookup names the field in the error raised when that view cannot be
   * found.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Each id matches the name of the field it fills, so renaming one in the layout means renaming
    // the field, this line and its line in unbind.
    target.ll_qr_code = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_identify = Utils.findRequiredViewAsType(source, R.id.rl_identify, "field 'rl_identify'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // Counter rows come as a container plus a text view, such as ll_receive_cv with
    // tv_receive_cv_count; the wait-interview row also binds an image view.
    target.ll_receive_cv = Utils.findRequiredViewAsType(source, R.id.ll_receive_cv, "field 'll_receive_cv'", LinearLayout.class);
    target.tv_receive_cv_count = Utils.findRequiredViewAsType(source, R.id.tv_receive_cv_count, "field 'tv_receive_cv_count'", TextView.class);
    target.ll_wait_interview = Utils.findRequiredViewAsType(source, R.id.ll_wait_interview, "field 'll_wait_interview'", LinearLayout.class);
    target.tv_wait_interview = Utils.findRequiredViewAsType(source, R.id.tv_wait_interview, "field 'tv_wait_interview'", TextView.class);
    target.iv_wait_interview_point = Utils.findRequiredViewAsType(source, R.id.iv_wait_interview_point, "field 'iv_wait_interview_point'", ImageView.class);
    target.ll_employ = Utils.findRequiredViewAsType(source, R.id.ll_employ, "field 'll_employ'", LinearLayout.class);
    target.tv_employ = Utils.findRequiredViewAsType(source, R.id.tv_employ, "field 'tv_employ'", TextView.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.tv_identify_percent = Utils.findRequiredViewAsType(source, R.id.tv_identify_percent, "field 'tv_identify_percent'", TextView.class);
    target.tv_identify_percent_desc = Utils.findRequiredViewAsType(source, R.id.tv_identify_percent_desc, "field 'tv_identify_percent_desc'", TextView.class);
    target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
    // The remaining lookups are RelativeLayout or TextView; a view of any other type fails at this
    // call rather than later in the fragment.
    target.rl_cash = Utils.findRequiredViewAsType(source, R.id.rl_cash, "field 'rl_cash'", RelativeLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_job_manager = Utils.findRequiredViewAsType(source, R.id.tv_job_manager, "field 'tv_job_manager'", TextView.class);
    target.tv_my_jurisdictional = Utils.findRequiredViewAsType(source, R.id.tv_my_jurisdictional, "field 'tv_my_jurisdictional'", TextView.class);
    target.tv_com_home = Utils.findRequiredViewAsType(source, R.id.tv_com_home, "field 'tv_com_home'", TextView.class);
    target.tv_package = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tv_package'", TextView.class);
    target.rl_mdc = Utils.findRequiredViewAsType(source, R.id.rl_mdc, "field 'rl_mdc'", RelativeLayout.class);
    target.rl_reward = Utils.findRequiredViewAsType(source, R.id.rl_reward, "field 'rl_reward'", RelativeLayout.class);
    target.rl_my_share = Utils.findRequiredViewAsType(source, R.id.rl_my_share, "field 'rl_my_share'", RelativeLayout.class);
    target.rl_agent = Utils.findRequiredViewAsType(source, R.id.rl_agent, "field 'rl_agent'", RelativeLayout.class);
    target.rl_my_zoom = Utils.findRequiredViewAsType(source, R.id.rl_my_zoom, "field 'rl_my_zoom'", RelativeLayout.class);
    target.rl_news = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'rl_news'", RelativeLayout.class);
    target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read into a local and the field is cleared first, so a repeated call hits the null
    // check and throws.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no views once they
    // are released; a new binding needs its own line here too.
    target.ll_qr_code = null;
    target.ll_setting = null;
    target.refreshLayout = null;
    target.rl_identify = null;
    target.tv_name = null;
    target.tv_user_id = null;
    target.iv_logo = null;
    target.ll_receive_cv = null;
    target.tv_receive_cv_count = null;
    target.ll_wait_interview = null;
    target.tv_wait_interview = null;
    target.iv_wait_interview_point = null;
    target.ll_employ = null;
    target.tv_employ = null;
    target.ll_collect = null;
    target.tv_collect = null;
    target.tv_identify_percent = null;
    target.tv_identify_percent_desc = null;
    target.tv_go = null;
    target.rl_cash = null;
    target.tv_money = null;
    target.tv_job_manager = null;
    target.tv_my_jurisdictional = null;
    target.tv_com_home = null;
    target.tv_package = null;
    target.rl_mdc = null;
    target.rl_reward = null;
    target.rl_my_share = null;
    target.rl_agent = null;
    target.rl_my_zoom = null;
    target.rl_news = null;
    target.rl_feedback = null;
  }
}
