/*
 * Connects ComHomeEditActivity's view fields to the views in its layout and clears them again
 * through ButterKnife's Unbinder. One constructor uses the activity window's decor view as the
 * root to search; the other takes any root view. ll_more is not bound here.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class ComHomeEditActivity_ViewBinding implements Unbinder {
  private ComHomeEditActivity target;

  public ComHomeEditActivity_ViewBinding(ComHomeEditActivity target) {
    // Uses the whole window as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ComHomeEditActivity_ViewBinding(ComHomeEditActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it where a type is given. The quoted field name
    // is used in the error raised when the id is missing from the layout.
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.v_start = Utils.findRequiredView(source, R.id.v_start, "field 'v_start'");
    target.v_end = Utils.findRequiredView(source, R.id.v_end, "field 'v_end'");
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_logo_state = Utils.findRequiredViewAsType(source, R.id.tv_logo_state, "field 'tv_logo_state'", TextView.class);
    target.tv_desc_state = Utils.findRequiredViewAsType(source, R.id.tv_desc_state, "field 'tv_desc_state'", TextView.class);
    target.tv_album_state = Utils.findRequiredViewAsType(source, R.id.tv_album_state, "field 'tv_album_state'", TextView.class);
    target.tv_address_state = Utils.findRequiredViewAsType(source, R.id.tv_address_state, "field 'tv_address_state'", TextView.class);
    target.tv_net_state = Utils.findRequiredViewAsType(source, R.id.tv_net_state, "field 'tv_net_state'", TextView.class);
  }

  @Override
  public void unbind() {
    ComHomeEditActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.tv_percent = null;
    target.v_start = null;
    target.v_end = null;
    target.tv_count = null;
    target.tv_edit = null;
    target.tv_logo_state = null;
    target.tv_desc_state = null;
    target.tv_album_state = null;
    target.tv_address_state = null;
    target.tv_net_state = null;
  }
}
