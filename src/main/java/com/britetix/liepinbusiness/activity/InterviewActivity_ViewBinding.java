/*
 * Looks up each of InterviewActivity's twelve bound views by resource id, writes it into the
 * matching field, and nulls them all again on unbind. The eight typed lookups throw if a view is
 * missing or is of another class. The four plain View lookups only check that the view is present.
 * The one-argument constructor searches the window's decor view, so the activity's content view
 * must already be set.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class InterviewActivity_ViewBinding implements Unbinder {
  private InterviewActivity target;

  @UiThread
  public InterviewActivity_ViewBinding(InterviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterviewActivity_ViewBinding(InterviewActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_interview_count = Utils.findRequiredViewAsType(source, R.id.tv_interview_count, "field 'tv_interview_count'", TextView.class);
    target.interviewRecordText = Utils.findRequiredViewAsType(source, R.id.interviewRecordText, "field 'interviewRecordText'", TextView.class);
    target.currentInterviewText = Utils.findRequiredViewAsType(source, R.id.currentInterviewText, "field 'currentInterviewText'", TextView.class);
    target.interviewPlanText = Utils.findRequiredViewAsType(source, R.id.interviewPlanText, "field 'interviewPlanText'", TextView.class);
    target.interviewRecordLinear = Utils.findRequiredViewAsType(source, R.id.interviewRecordLinear, "field 'interviewRecordLinear'", LinearLayout.class);
    target.currentInterviewLinear = Utils.findRequiredViewAsType(source, R.id.currentInterviewLinear, "field 'currentInterviewLinear'", LinearLayout.class);
    target.interviewPlanLinear = Utils.findRequiredViewAsType(source, R.id.interviewPlanLinear, "field 'interviewPlanLinear'", LinearLayout.class);
    // Bars and the dot are only shown or hidden, so a plain View type is enough and no class check
    // is made.
    target.interviewRecordBar = Utils.findRequiredView(source, R.id.interviewRecordBar, "field 'interviewRecordBar'");
    target.currentInterviewBar = Utils.findRequiredView(source, R.id.currentInterviewBar, "field 'currentInterviewBar'");
    target.interviewPlanBar = Utils.findRequiredView(source, R.id.interviewPlanBar, "field 'interviewPlanBar'");
    target.interviewRecordPoint = Utils.findRequiredView(source, R.id.interviewRecordPoint, "field 'interviewRecordPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InterviewActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field reads null, so no code that touches them, such as the EventBus
    // handler or the page listener, may run after unbind.
    target.viewPager = null;
    target.tv_interview_count = null;
    target.interviewRecordText = null;
    target.currentInterviewText = null;
    target.interviewPlanText = null;
    target.interviewRecordLinear = null;
    target.currentInterviewLinear = null;
    target.interviewPlanLinear = null;
    target.interviewRecordBar = null;
    target.currentInterviewBar = null;
    target.interviewPlanBar = null;
    target.interviewRecordPoint = null;
  }
}
