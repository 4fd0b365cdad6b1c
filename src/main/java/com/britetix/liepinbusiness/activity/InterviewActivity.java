/*
 * Shows a three-page interview screen: a ViewPager holding the record, today and plan fragments,
 * with a row of clickable tabs above it whose underline bar and text color follow the selected
 * page. initData reads two counts from the launching intent: one fills a numeric badge and the
 * other toggles a dot on the record tab. refreshMyRecruitData later updates that dot from an
 * EventBus event delivered on the main thread. Tab clicks move the pager and restyle the tabs
 * directly, and swipes restyle them through onPageSelected; both paths go through setBarVisible
 * and setTabTextColor. The @BindView fields must be bound before initData or setListener touch
 * them.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.PagerAdapter;
import com.britetix.liepinbusiness.event.RefreshInterViewMyRecruitNumEvent;
import com.britetix.liepinbusiness.fragment.CurrentInterviewFragment;
import com.britetix.liepinbusiness.fragment.InterviewPlanFragment;
import com.britetix.liepinbusiness.fragment.InterviewRecordFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Fragments in page order. Indices 0, 1 and 2 must match the position cases in onPageSelected
     * and the tab cases in onClick.
     */
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();
    private PagerAdapter viewPagerAdapter;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_interview_count)
    TextView tv_interview_count;
    @BindView(R.id.interviewRecordText)
    TextView interviewRecordText;
    @BindView(R.id.currentInterviewText)
    TextView currentInterviewText;
    @BindView(R.id.interviewPlanText)
    TextView interviewPlanText;
    @BindView(R.id.interviewRecordLinear)
    LinearLayout interviewRecordLinear;
    @BindView(R.id.currentInterviewLinear)
    LinearLayout currentInterviewLinear;
    @BindView(R.id.interviewPlanLinear)
    LinearLayout interviewPlanLinear;
    @BindView(R.id.interviewRecordBar)
    View interviewRecordBar;
    @BindView(R.id.currentInterviewBar)
    View currentInterviewBar;
    @BindView(R.id.interviewPlanBar)
    View interviewPlanBar;
    @BindView(R.id.interviewRecordPoint)
    View interviewRecordPoint;
    /**
     * Count behind the record-tab dot: the dot shows only when this is above zero. It starts from
     * the intent extra and is replaced, not added to, by each refresh event.
     */
    private int isInerPointNum;

    @Override
    public void initView() {
        setTvTitle("面试");
    }

    @Override
    public void initData() {
        // A missing extra defaults to 0, which hides the badge. The same default for the second
        // extra hides the dot.
        int mr = getIntent().getIntExtra("mr", 0);
        isInerPointNum = getIntent().getIntExtra("isInerPointNum", 0);

        List<String> mDatas = new ArrayList<>();
        mDatas.add("面试记录");
        mDatas.add("今日面试");
        mDatas.add("面试安排");
        mViewPagerFragments.add(InterviewRecordFragment.newInstance("面试记录"));
        mViewPagerFragments.add(CurrentInterviewFragment.newInstance("今日面试"));
        mViewPagerFragments.add(InterviewPlanFragment.newInstance("面试安排"));
        viewPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.setTitles(mDatas);
        viewPagerAdapter.setFragments(mViewPagerFragments);
        viewPager.setAdapter(viewPagerAdapter);
        // There are only three pages and the limit is 3, so every fragment stays alive once it is
        // created and switching tabs never destroys one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        // Selecting page 0 while the pager is already on 0 does not call onPageSelected, so the
        // first tab's bar and text color are set by hand on the next two lines.
        viewPager.setCurrentItem(0);
        setBarVisible(interviewRecordBar);
        setTabTextColor(interviewRecordText);
        // Example: mr = 5 shows the badge with the text "5", while mr = 0 or a negative value
        // hides it with GONE, so it takes no space.
        if (mr > 0) {
            // Appending an empty string passes a String. setText with a bare int would be read as
            // a string resource id.
            tv_interview_count.setText(mr + "");
            tv_interview_count.setVisibility(View.VISIBLE);
        } else {
            tv_interview_count.setVisibility(View.GONE);
        }
        if (isInerPointNum > 0) {
            interviewRecordPoint.setVisibility(View.VISIBLE);
        } else {
            interviewRecordPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        interviewRecordLinear.setOnClickListener(this);
        currentInterviewLinear.setOnClickListener(this);
        interviewPlanLinear.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_interview;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes and for the setCurrentItem calls in onClick. Positions 0 to 2 follow the
        // fragment order built in initData, and any other position changes nothing.
        switch (position) {
            case 0:
                interviewRecordLinear.setSelected(true);
                setBarVisible(interviewRecordBar);
                setTabTextColor(interviewRecordText);
                break;
            case 1:
                currentInterviewLinear.setSelected(true);
                setBarVisible(currentInterviewBar);
                setTabTextColor(currentInterviewText);
                break;

            case 2:
                interviewPlanLinear.setSelected(true);
                setBarVisible(interviewPlanBar);
                setTabTextColor(interviewPlanText);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Hides all three bars and then shows the given one, so exactly one bar is visible. INVISIBLE
     * keeps each bar's space, so the tab row does not shift. A null argument leaves every bar as
     * it was.
     */
    public void setBarVisible(View view) {
        if (view != null) {
            interviewRecordBar.setVisibility(View.INVISIBLE);
            currentInterviewBar.setVisibility(View.INVISIBLE);
            interviewPlanBar.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same reset-then-highlight pattern for text: all three tab labels get the idle color, then
     * the given label gets the highlight color. A null argument changes nothing.
     */
    public void setTabTextColor(TextView tv) {
        if (tv != null) {
            interviewRecordText.setTextColor(getResources().getColor(R.color.home_empty_color));
            currentInterviewText.setTextColor(getResources().getColor(R.color.home_empty_color));
            interviewPlanText.setTextColor(getResources().getColor(R.color.home_empty_color));
            tv.setTextColor(getResources().getColor(R.color.login_blue));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case moves the pager and restyles its own tab at once. When the page actually
        // changes, onPageSelected also runs and applies the same styling again, which is harmless
        // because both paths set identical states.
        switch (v.getId()) {
            case R.id.interviewRecordLinear:
                viewPager.setCurrentItem(0);
                setBarVisible(interviewRecordBar);
                setTabTextColor(interviewRecordText);
                // Tells the pager its adapter's data may have changed, so the pager re-checks the
                // pages it holds.
                viewPagerAdapter.notifyDataSetChanged();
                break;

            case R.id.currentInterviewLinear:
                viewPager.setCurrentItem(1);
                setBarVisible(currentInterviewBar);
                setTabTextColor(currentInterviewText);
                viewPagerAdapter.notifyDataSetChanged();
                break;
            case R.id.interviewPlanLinear:
                viewPager.setCurrentItem(2);
                setBarVisible(interviewPlanBar);
                setTabTextColor(interviewPlanText);
                viewPagerAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 更新头部导航标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyRecruitData(RefreshInterViewMyRecruitNumEvent refreshInterViewMyRecruitNumEvent) {
        // A null event is ignored. Otherwise the stored count is overwritten, and the dot is shown
        // only for a positive value, e.g. 2 shows it and 0 hides it.
        if (refreshInterViewMyRecruitNumEvent != null) {
            isInerPointNum = refreshInterViewMyRecruitNumEvent.getIsInerPointNum();
            if (isInerPointNum > 0) {
                interviewRecordPoint.setVisibility(View.VISIBLE);
            } else {
                interviewRecordPoint.setVisibility(View.GONE);
            }
        }
    }
}
