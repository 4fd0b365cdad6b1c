/*
 * Binds the views of the company authentication screen into fields of its activity and releases
 * them again. The one-argument constructor searches the activity's whole window by passing its
 * decor view to the two-argument constructor, which finds each view by resource id and assigns it
 * to the matching activity field. unbind may be called only once: it clears the stored target
 * first, so a second call throws, and then nulls every bound field so the activity stops holding
 * those views.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class ComAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ComAuthenticationActivity target;

  @UiThread
  public ComAuthenticationActivity_ViewBinding(ComAuthenticationActivity target) {
    // The decor view is the root of the activity's window, so any view in the content layout can
    // be found; the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComAuthenticationActivity_ViewBinding(ComAuthenticationActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is not found or the view is not of the given
    // class, and the quoted field description is used in that error message, so a layout missing
    // any of these thirteen ids fails here rather than later.
    target.tv_com_full_name = Utils.findRequiredViewAsType(source, R.id.tv_com_full_name, "field 'tv_com_full_name'", TextView.class);
    target.tv_com_short_name = Utils.findRequiredViewAsType(source, R.id.tv_com_short_name, "field 'tv_com_short_name'", TextView.class);
    target.tv_com_legal_person = Utils.findRequiredViewAsType(source, R.id.tv_com_legal_person, "field 'tv_com_legal_person'", TextView.class);
    target.tv_com_code = Utils.findRequiredViewAsType(source, R.id.tv_com_code, "field 'tv_com_code'", TextView.class);
    target.tv_com_contact_name = Utils.findRequiredViewAsType(source, R.id.tv_com_contact_name, "field 'tv_com_contact_name'", TextView.class);
    target.tv_com_contact_phone = Utils.findRequiredViewAsType(source, R.id.tv_com_contact_phone, "field 'tv_com_contact_phone'", TextView.class);
    target.tv_com_type = Utils.findRequiredViewAsType(source, R.id.tv_com_type, "field 'tv_com_type'", TextView.class);
    target.tv_com_people = Utils.findRequiredViewAsType(source, R.id.tv_com_people, "field 'tv_com_people'", TextView.class);
    target.tv_com_phone = Utils.findRequiredViewAsType(source, R.id.tv_com_phone, "field 'tv_com_phone'", TextView.class);
    target.tv_com_address = Utils.findRequiredViewAsType(source, R.id.tv_com_address, "field 'tv_com_address'", TextView.class);
    target.iv_upload_img = Utils.findRequiredViewAsType(source, R.id.iv_upload_img, "field 'iv_upload_img'", ImageView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.rl_com_business_license = Utils.findRequiredViewAsType(source, R.id.rl_com_business_license, "field 'rl_com_business_license'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComAuthenticationActivity target = this.target;
    // Reading the field into a local and checking it first makes a second unbind fail loudly
    // instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_com_full_name = null;
    target.tv_com_short_name = null;
    target.tv_com_legal_person = null;
    target.tv_com_code = null;
    target.tv_com_contact_name = null;
    target.tv_com_contact_phone = null;
    target.tv_com_type = null;
    target.tv_com_people = null;
    target.tv_com_phone = null;
    target.tv_com_address = null;
    target.iv_upload_img = null;
    target.btn_commit = null;
    target.rl_com_business_license = null;
  }
}
