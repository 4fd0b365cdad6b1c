/*
 * Binds the three switch images of a NoticeSettingActivity into its fields, and clears them again
 * on unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    // With no root given, the lookup runs under the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or is not an ImageView. The quoted field name
    // appears in the error.
    target.iv_voice_setting = Utils.findRequiredViewAsType(source, R.id.iv_voice_setting, "field 'iv_voice_setting'", ImageView.class);
    target.iv_msg_setting = Utils.findRequiredViewAsType(source, R.id.iv_msg_setting, "field 'iv_msg_setting'", ImageView.class);
    target.iv_night_setting = Utils.findRequiredViewAsType(source, R.id.iv_night_setting, "field 'iv_night_setting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // The first unbind nulls the target, so calling unbind again throws rather than clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_voice_setting = null;
    target.iv_msg_setting = null;
    target.iv_night_setting = null;
  }
}
