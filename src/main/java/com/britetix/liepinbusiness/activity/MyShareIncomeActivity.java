/*
 * Shows share income on two swipeable tabs, cash and MDC. Each tab is a ShareIncomeFragment
 * created with its own type string. The title list and the fragment list are filled in the same
 * order and handed to the pager adapter separately.
 */
package com.britetix.liepinbusiness.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.PagerAdapter;
import com.britetix.liepinbusiness.fragment.ShareIncomeFragment;

import java.util.ArrayList;
import java.util.List;

public class MyShareIncomeActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    private PagerAdapter viewPagerAdapter;
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();

    @Override
    public void initView() {
        setTvTitle("分享收入");

        List<String> titles = new ArrayList<>();
        titles.add("现金收入");
        titles.add("MDC收入");

        // The type strings "cash" and "MDC" are passed to the fragments as they stand, in the same
        // position as their titles.
        mViewPagerFragments.add(ShareIncomeFragment.newInstance("cash"));
        mViewPagerFragments.add(ShareIncomeFragment.newInstance("MDC"));

        viewPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.setTitles(titles);
        viewPagerAdapter.setFragments(mViewPagerFragments);
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set before this call.
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the first tab, cash income.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_share_income;
    }

    @Override
    public void setListener() {

    }
}
