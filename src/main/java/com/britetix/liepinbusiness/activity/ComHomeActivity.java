/*
 * Shows a company's home page for the user id passed in the intent extra "user_id": a header with
 * name, staff size, type, phone, logo and an open-jobs count, and two tab pages, jobs and
 * introduction. initData sends one user-info request through the presenter and fills the pager
 * with two fragments built for that id. success parses the reply as user info and fills the
 * header, leaving a view unchanged whenever its value is empty. While the app bar scrolls, the
 * toolbar title is shown whenever the label row is no longer fully visible, so the company name
 * stays on screen after the header scrolls away.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.ComHomePageAdapter;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.fragment.ComDescFragment;
import com.britetix.liepinbusiness.fragment.ComJobsFragment;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 企业主页
 */

public class ComHomeActivity extends BaseActivity implements PostView,View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_com_full_name)
    TextView tv_com_full_name;
    @BindView(R.id.tv_com_peoples)
    TextView tv_com_peoples;
    @BindView(R.id.tv_com_type)
    TextView tv_com_type;
    @BindView(R.id.tv_com_phone)
    TextView tv_com_phone;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_com_logo)
    ImageView iv_com_logo;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.ll_label)
    LinearLayout ll_label;
    private PostPresenter presenter;
    /**
     * Tab titles, listed in the same order as the two fragments that setupViewPager adds: jobs
     * first, then the introduction.
     */
    private String[] mTitles = { "在招职位", "公司介绍"};
    /**
     * Filled only by setupViewPager, which appends, so that method must run once per activity
     * instance or pages would be duplicated.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_com_home;
    }

    @Override
    public void initView() {

        presenter=new PostPresenter(this);

        tabLayout.setupWithViewPager(viewPager);

    }
    /**
     * 判断视图是否未完全显示，或被其后绘制的同级视图遮挡
     */
    public boolean isViewCovered(final View who) {
        Rect whoRect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible on screen, and
        // otherwise fills whoRect with the visible part in screen coordinates.
        boolean whoVisible = who.getGlobalVisibleRect(whoRect);
        // A partly clipped view has a smaller visible rectangle than its measured size; for
        // example, a 120 px tall view with only 80 px left below the collapsed bar gives 80 >= 120
        // false, so it counts as covered.
        boolean heightVisible = whoRect.bottom-whoRect.top >= who.getMeasuredHeight();
        boolean widthVisible = whoRect.right-whoRect.left>= who.getMeasuredWidth();
        boolean totalViewVisible = whoVisible && heightVisible && widthVisible;
        if (!totalViewVisible) return true;
        View view = who;
        // Walks up through every ancestor ViewGroup; at each level, any later sibling of the
        // current branch is drawn on top of it, so an overlap with that sibling means the view is
        // covered.
        while (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup)view.getParent();
            // A hidden or gone ancestor hides the whole branch, so the view counts as covered.
            if (parent.getVisibility() != View.VISIBLE) return true;
            int start = indexOfViewInParent(view, parent);
            for (int i = start + 1; i < parent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                // The view's own visible rectangle is compared with each later sibling's visible
                // rectangle; any intersection, even one pixel, returns true.
                who.getGlobalVisibleRect(viewRect);
                View otherView = parent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect)) return true;
            }
            view = parent;
        }
        // Reached only when the view is fully visible and no later-drawn sibling at any level
        // overlaps it.
        return false;
    }

    /**
     * Returns the child's position in the parent, or the child count when it is not a direct
     * child; for example, with 3 children and no match it returns 3, so the sibling loop in
     * isViewCovered checks nothing.
     */
    private int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index=0; index<parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) break;
        }
        return index;
    }
    private void setupViewPager(ViewPager viewPager,String user_id) {
        mFragments.add(ComJobsFragment.newInstance(user_id));
        mFragments.add(ComDescFragment.newInstance(user_id));
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ComHomePageAdapter(getSupportFragmentManager(), mFragments, mTitles));
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        String user_id=intent.getStringExtra("user_id");
        // Without a user id nothing is requested and the pager gets no adapter, so the header
        // keeps its layout defaults and no pages are shown.
        if(!TextUtils.isEmpty(user_id)){
            getUserInfo(user_id);
            setupViewPager(viewPager,user_id);
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo(String user_id) {
        Map<String,Object> map=new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        // The id of the company being viewed comes from the intent, while the user token is the
        // logged-in user's.
        map.put("user_id",user_id);
        presenter.doNetworkTask(Constants.GET_USER_INFO,map);
    }
    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Every reply is parsed as user info, because getUserInfo is the only request this screen
        // sends.
        UserInfoBean userInfoBean=new Gson().fromJson(response.getResponseString(),UserInfoBean.class);
        int code=userInfoBean.getCode();
        String msg=userInfoBean.getMsg();
        if(code==Constants.SUCCESS){
            UserInfoBean.DataBean data=userInfoBean.getData();
            if(data!=null){
                String headimg=data.getHeadimg();
                UserInfoBean.DataBean.CompanyInfoBean companyInfo=data.getCompanyInfo();
                if(companyInfo!=null){
                    String company=companyInfo.getCompany();
                    String numName=companyInfo.getNumName();
                    String typeName=companyInfo.getTypeName();
                    String phone=companyInfo.getPhone();
                    int wnum=companyInfo.getWnum();
                    if(!TextUtils.isEmpty(company)){
                        tv_title.setText(company);
                        tv_com_full_name.setText(company);
                    }
                    if(!TextUtils.isEmpty(numName)){
                        tv_com_peoples.setText(numName);
                    }
                    if(!TextUtils.isEmpty(typeName)){
                        tv_com_type.setText(typeName);
                    }
                    if(!TextUtils.isEmpty(phone)){
                        tv_com_phone.setText(phone);
                    }
                    if(!TextUtils.isEmpty(headimg)){
                        // The image is loaded as a round picture with the current activity from
                        // ActivityManager as the context, and the same default head image is
                        // passed for both drawable arguments.
                        GlideUtils.inToRoundImg(ActivityManager.getAppManager().currentActivity(),headimg,R.drawable.icon_default_headimg,R.drawable.icon_default_headimg,iv_com_logo);
                    }
                    // The count is shown only when positive: for example, 5 open jobs shows "5",
                    // while 0 hides the badge entirely.
                    if(wnum>0){
                        tv_count.setVisibility(View.VISIBLE);
                        tv_count.setText(wnum+"");
                    }else{
                        tv_count.setVisibility(View.GONE);
                    }
                }
            }
        }else{
            showToast(msg);
        }

    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Checked on every offset change, so the title appears as soon as any part of the
                // label row is clipped or overlapped, and hides again once it is fully visible.
                boolean isCover=isViewCovered(ll_label);
                if(isCover){
                    tv_title.setVisibility(View.VISIBLE);
                }else{
                    tv_title.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void failed(BaseResponse response) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
