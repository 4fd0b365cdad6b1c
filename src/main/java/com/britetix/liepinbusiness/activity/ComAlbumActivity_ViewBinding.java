/*
 * Binds the four views of ComAlbumActivity from a root view into its package-private fields and
 * clears them on unbind. The one-argument constructor takes the activity's window decor view as
 * root, so the layout must already be set.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class ComAlbumActivity_ViewBinding implements Unbinder {
  private ComAlbumActivity target;

  public ComAlbumActivity_ViewBinding(ComAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComAlbumActivity_ViewBinding(ComAlbumActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_com_logo = Utils.findRequiredViewAsType(source, R.id.iv_com_logo, "field 'iv_com_logo'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ComAlbumActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next = null;
    target.tv_submit = null;
    target.iv_com_logo = null;
    target.recycler = null;
  }
}
