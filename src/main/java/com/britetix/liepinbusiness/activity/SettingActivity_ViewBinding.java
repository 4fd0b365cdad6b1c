/*
 * ButterKnife binding for SettingActivity. It looks up twelve views in a root view and stores them
 * in the activity's fields, and unbind() sets them all back to null. findRequiredViewAsType fails
 * while binding if an id is missing or has the wrong class, so the fields are either all set or
 * binding stops.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

/**
 * Binds the rows, the login button and the three texts of SettingActivity to its fields and
 * clears them again in unbind().
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null here means the bindings have already been cleared.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The root is the window's decor view, so the activity's layout must already be set, or none
    // of the ids can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when this view is missing or of
    // another class.
    target.rl_change_role = Utils.findRequiredViewAsType(source, R.id.rl_change_role, "field 'rl_change_role'", RelativeLayout.class);
    target.rl_change_phone = Utils.findRequiredViewAsType(source, R.id.rl_change_phone, "field 'rl_change_phone'", RelativeLayout.class);
    target.rl_notice_setting = Utils.findRequiredViewAsType(source, R.id.rl_notice_setting, "field 'rl_notice_setting'", RelativeLayout.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.rl_clear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rl_clear'", RelativeLayout.class);
    target.rl_rule = Utils.findRequiredViewAsType(source, R.id.rl_rule, "field 'rl_rule'", RelativeLayout.class);
    target.rl_about_me = Utils.findRequiredViewAsType(source, R.id.rl_about_me, "field 'rl_about_me'", RelativeLayout.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_memory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tv_memory'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // rl_version is bound last; since each lookup is independent, the order of these lines does
    // not matter.
    target.rl_version = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rl_version'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call to unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind() hits the check above.
    this.target = null;

    // Nulling each field means the activity no longer holds its views once it is unbound.
    target.rl_change_role = null;
    target.rl_change_phone = null;
    target.rl_notice_setting = null;
    target.rl_service = null;
    target.rl_clear = null;
    target.rl_rule = null;
    target.rl_about_me = null;
    target.btn_login = null;
    target.tv_memory = null;
    target.tv_version = null;
    target.tv_phone = null;
    target.rl_version = null;
  }
}
