/*
 * Connects LocationMapActivity's six view fields to the views with matching ids, and clears them
 * again on unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.britetix.liepinbusiness.R;

public class LocationMapActivity_ViewBinding implements Unbinder {
  private LocationMapActivity target;

  /**
   * For an activity, the whole window's decor view is the root searched for the ids.
   */
  public LocationMapActivity_ViewBinding(LocationMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationMapActivity_ViewBinding(LocationMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ll_map = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationMapActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.et_search = null;
    target.mapView = null;
    target.recycler = null;
    target.ll_map = null;
    target.rv_search = null;
  }
}
