package com.britetix.liepinbusiness.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves fragments and tab titles by position. Both must be set before the pager asks for them,
 * and the titles must cover every fragment index.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private List<String> list;
    private ArrayList<Fragment> viewPagerFragments;

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> list) {
        // A previous, other title list is cleared in place before being replaced, so any other
        // holder of that list sees it empty.
        if (this.list != null && this.list != list) {
            this.list.clear();
        }
        this.list = list;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.viewPagerFragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return viewPagerFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone.
        return viewPagerFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

}
