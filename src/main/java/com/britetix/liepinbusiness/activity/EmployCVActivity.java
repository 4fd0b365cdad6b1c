/*
 * Shows hired candidates on three swipeable tabs, each backed by its own fragment. initData builds
 * a title list and a fragment list in the same order, hands both to PagerAdapter, then links the
 * TabLayout to the ViewPager. No request is started here; the PostView callbacks only log the
 * response and hide the loading indicator.
 */
package com.britetix.liepinbusiness.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.PagerAdapter;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.fragment.AllEmployFragment;
import com.britetix.liepinbusiness.fragment.EmployFragment;
import com.britetix.liepinbusiness.fragment.RewardEmployFragment;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.ArrayList;
import java.util.List;

public class EmployCVActivity extends BaseActivity implements PostView {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index i here must match title i given to the adapter; initData keeps both lists in the same
     * order.
     */
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();


    @Override
    public void initView() {
        setTvTitle("已录用");
    }

    @Override
    public void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("全部录用");
        titles.add("普通职位");
        titles.add("悬赏职位");
        // Each fragment gets its own tab title as its argument: index 0 to AllEmployFragment, 1 to
        // EmployFragment, 2 to RewardEmployFragment.
        mViewPagerFragments.add(AllEmployFragment.newInstance(titles.get(0)));
        mViewPagerFragments.add(EmployFragment.newInstance(titles.get(1)));
        mViewPagerFragments.add(RewardEmployFragment.newInstance(titles.get(2)));
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(mViewPagerFragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with only 3 pages keeps every page's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Runs after setAdapter, so the tabs are built from a ViewPager that already has its
        // pages.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_employ_cv;
    }
}
