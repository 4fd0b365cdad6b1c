/*
 * Serves a fixed list of fragments, given at construction, as the pages of the home screen pager.
 * FragmentPagerAdapter keeps each fragment it has built, so the list is read only when a page is
 * first made.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页adapter
 */

public class MainViewPageAdapter extends FragmentPagerAdapter {

    /**
     * Stored but not read by any method here.
     */
    private Context mContext;
    private List<Fragment> fragmentList;

    public MainViewPageAdapter(Context context, List<Fragment> list, FragmentManager fm) {
        super(fm);
        mContext = context;
        fragmentList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // 空指针检查
        if (fragmentList == null) {
            return 0;
        }
        return fragmentList.size();
    }
}
