/*
 * Feeds a ViewPager from two caller-supplied lists, the fragments for pages and the strings for
 * tab titles. Position n in each list belongs to the same page. FragmentStatePagerAdapter may
 * destroy pages that are off screen and build them again from getItem.
 */
package com.britetix.liepinbusiness.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

//mdc适配器
public class MDCRecordPageAdapter extends FragmentStatePagerAdapter {
    private List<String> list;
    private ArrayList<Fragment> viewPagerFragments;

    public MDCRecordPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Replacing the titles first clears the list handed in before, so the caller must not keep
     * using that old list.
     */
    public void setTitles(List<String> list) {
        if (this.list != null)
            this.list.clear();
        this.list = list;
    }

    /**
     * Must be called before the pager asks for pages; getItem and getCount read this list without
     * a null check.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        this.viewPagerFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return viewPagerFragments.get(position);
    }

    @Override
    public int getCount() {
        return viewPagerFragments.size();
    }

    /**
     * Needs setTitles to have been called with at least as many entries as there are fragments, or
     * the lookup fails.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

}
