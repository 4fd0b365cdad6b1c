/*
 * Binds GuideActivity's dot container, enter button and pager from a root view, and forwards
 * clicks on the button to onViewClicked. It keeps the button view itself, so unbind can detach the
 * listener as well as clear the activity's fields.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnExperieceView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutPoint = Utils.findRequiredViewAsType(source, R.id.layoutPoint, "field 'mLayoutPoint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnExperiece, "field 'mBtnExperiece' and method 'onViewClicked'");
    target.mBtnExperiece = Utils.castView(view, R.id.btnExperiece, "field 'mBtnExperiece'", TextView.class);
    btnExperieceView = view;
    // The debouncing listener drops clicks that arrive right after another one, so a quick double
    // tap does not start MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.guiViewPagers = Utils.findRequiredViewAsType(source, R.id.guiViewPagers, "field 'guiViewPagers'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPoint = null;
    target.mBtnExperiece = null;
    target.guiViewPagers = null;

    // Removing the listener drops the reference to the activity that the anonymous listener holds
    // through the button.
    btnExperieceView.setOnClickListener(null);
    btnExperieceView = null;
  }
}
