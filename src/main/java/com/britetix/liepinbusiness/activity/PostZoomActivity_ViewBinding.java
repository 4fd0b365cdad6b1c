/*
 * Binds the post screen's text box and image grid into PostZoomActivity's fields, finding them by
 * ID in the given root view or, by default, in the window's decor view. unbind clears both fields,
 * and a second unbind throws IllegalStateException.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class PostZoomActivity_ViewBinding implements Unbinder {
  private PostZoomActivity target;

  public PostZoomActivity_ViewBinding(PostZoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostZoomActivity_ViewBinding(PostZoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, so both
    // fields are non-null once the constructor returns.
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostZoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_content = null;
    target.rv_images = null;
  }
}
