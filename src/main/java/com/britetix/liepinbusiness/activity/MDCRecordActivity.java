/*
 * Hosts two tabbed pages of trade records, one for items listed for sale and one for completed
 * trades, each backed by its own fragment. initData builds the titles and fragments in matching
 * order and hands both to MDCRecordPageAdapter. It then links the TabLayout to the pager, so the
 * tab labels come from the adapter.
 */
package com.britetix.liepinbusiness.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MDCRecordPageAdapter;
import com.britetix.liepinbusiness.fragment.MDCSellingFragment;
import com.britetix.liepinbusiness.fragment.MDCSellingOverFragment;
import com.britetix.liepinbusiness.view.SupperViewPager;

import java.util.ArrayList;
import java.util.List;

public class MDCRecordActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    SupperViewPager viewPager;
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();
    private MDCRecordPageAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_mdcrecord;
    }

    @Override
    public void initView() {
        setTvTitle("交易记录");

    }

    @Override
    public void initData() {
        // Titles and fragments are added in the same order. Index 0 pairs the listing tab with
        // MDCSellingFragment, and index 1 pairs the completed tab with MDCSellingOverFragment.
        List<String> titles = new ArrayList<>();
        titles.add("挂卖中");
        titles.add("已成交");
        mViewPagerFragments.add(new MDCSellingFragment());
        mViewPagerFragments.add(new MDCSellingOverFragment());
        adapter = new MDCRecordPageAdapter(getSupportFragmentManager());
        adapter.setTitles(titles);
        adapter.setFragments(mViewPagerFragments);
        viewPager.setAdapter(adapter);
        // The tabs are built from the pager's adapter, which is already set at this point.
        tabLayout.setupWithViewPager(viewPager);
        // This opens on the first tab, the listed-for-sale page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void setListener() {

    }

}
