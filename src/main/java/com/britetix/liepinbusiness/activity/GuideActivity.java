/*
 * Runs a four-page picture guide when the stored flag is unset and otherwise skips straight to
 * MainActivity. Page changes in the pager drive a row of dot images and the visibility of the
 * enter button, which shows only on the last page. That button's handler stores the flag, so later
 * starts go directly to MainActivity.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.GuidePagersAdapter;
import com.britetix.liepinbusiness.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    LinearLayout mLayoutPoint;
    TextView mBtnExperiece;
    ViewPager guiViewPagers;
    private List<Integer> pagersList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        mBtnExperiece.setVisibility(View.INVISIBLE);

        // getFirstIntoApp is true once onViewClicked has stored it, so a finished guide is not
        // shown again and this activity closes itself.
        if (SPUtils.getFirstIntoApp(this)) {
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            initViewPager();
        }
    }

    @Override
    public void initData() {

    }

    private void initViewPager() {
        initPagers();
        // Pages must be filled before the dots are drawn, since one dot is created per page; page
        // 0 starts selected.
        initPoints(0);
        GuidePagersAdapter adapter = new GuidePagersAdapter(this, pagersList, getScreenWidth(), getScreenHeight());
        guiViewPagers.setAdapter(adapter);
        guiViewPagers.addOnPageChangeListener(this);

    }

    private void initPoints(int i) {
        // One 25-by-25 pixel params object with a 20-pixel right margin is shared by every dot.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
        params.rightMargin = 20;
        for (int j = 0; j < pagersList.size(); j++) {
            ImageView pointImage = new ImageView(this);
            pointImage.setLayoutParams(params);
            // The dot at the selected index i gets lanpoint and the others get kongpoint; for
            // example, i = 2 over four pages marks only the third dot.
            if (i == j)
                pointImage.setImageResource(R.mipmap.lanpoint);
            else
                pointImage.setImageResource(R.mipmap.kongpoint);
            mLayoutPoint.addView(pointImage);
        }
    }

    @Override
    public void setListener() {

    }

    private void initPagers() {
        pagersList.add(R.drawable.guide1);
        pagersList.add(R.drawable.guide2);
        pagersList.add(R.drawable.guide3);
        pagersList.add(R.drawable.guide4);
    }


    public void onViewClicked() {
        SPUtils.setFirstIntoApp(this, true);
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Old dots are removed first because initPoints only adds views; without this, every page
        // change would append another full row.
        mLayoutPoint.removeAllViews();
        initPoints(position);
        // With four pages, only position 3 shows the button.
        if (position == pagersList.size() - 1)
            mBtnExperiece.setVisibility(View.VISIBLE);
        else
            mBtnExperiece.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
