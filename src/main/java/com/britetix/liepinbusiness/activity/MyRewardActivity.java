/*
 * Shows the reward screen as three tabs, each backed by its own fragment, with the tab strip
 * following a ViewPager. initView sets the title and makes it bold; initData builds the pages and
 * connects the tabs to the pager.
 */
package com.britetix.liepinbusiness.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.PagerAdapter;
import com.britetix.liepinbusiness.fragment.MyRewardAllFragment;
import com.britetix.liepinbusiness.fragment.MyRewardEmployFragment;
import com.britetix.liepinbusiness.fragment.MyRewardInterviewFragment;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseActivity{

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();
    private PagerAdapter viewPagerAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_reward;
    }

    @Override
    public void initView() {
        setTvTitle("赚取赏金");
        if(tv_title!=null){
            tv_title.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void initData() {

        // Titles and fragments are paired by position, so the two lists must keep the same order
        // and length. Index 0 "全部" goes with the all fragment, 1 with interview and 2 with employ.
        List<String> titles=new ArrayList<>();
        titles.add("全部");
        titles.add("已邀面");
        titles.add("已录用");
        mViewPagerFragments.add(new MyRewardAllFragment());
        mViewPagerFragments.add(new MyRewardInterviewFragment());
        mViewPagerFragments.add(new MyRewardEmployFragment());
        viewPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.setTitles(titles);
        viewPagerAdapter.setFragments(mViewPagerFragments);
        // A limit of 3 with three pages keeps every fragment alive once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void setListener() {

    }
}
