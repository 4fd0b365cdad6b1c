/*
 * Shows one recommender's profile (name, phone, avatar, two counts) above two tabbed lists of the
 * people they recommended and employed. initView creates the presenter and styles the tab strip.
 * initData reads the "userId" extra and posts a request through that presenter, so it relies on
 * initView having run first. A successful response fills the header views, stores the phone number
 * that the call button reads, and only then builds the pager.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.ComHomePageAdapter;
import com.britetix.liepinbusiness.bean.RecommendPersonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.fragment.RewardRecommendFragment;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.DensityUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推荐详情
 */

public class RecommendPersonActivity extends BaseActivity implements PostView {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tv_recommend_name)
    TextView tv_recommend_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.iv_call)
    ImageView iv_call;

    @BindView(R.id.tv_post_count)
    TextView tv_post_count;

    @BindView(R.id.tv_employ_count)
    TextView tv_employ_count;

    @BindView(R.id.iv_user_logo)
    ImageView iv_user_logo;

    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;

    //数据
    private String[] mTitles = {"推荐的人", "录用的人"};
    /**
     * Holds the tab pages in the same order as mTitles, so index 0 is "recommend" and index 1 is
     * "employ".
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private PostPresenter presenter;
    /**
     * Stays null until a successful response sets it, so the call button does nothing before then.
     */
    private String phone;
    /**
     * Taken from the launching intent and passed to both tab fragments.
     */
    private String userId;

    @Override
    public void initView() {
        presenter=new PostPresenter(this);
        // Links the tabs to the pager, so tabs appear only once setupViewPager sets an adapter.
        tabLayout.setupWithViewPager(viewPager);
        // 设置分割线间隔
        LinearLayout layout = ((LinearLayout) tabLayout.getChildAt(0));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab_vertical_divider));
        // Converts 10dp to pixels for the padding at each end of the divider.
        layout.setDividerPadding(DensityUtils.dp2px(this, 10));
    }


    private void setupViewPager(ViewPager viewPager) {

        // Both fragments get the same userId; only the first argument picks the list type.
        mFragments.add(RewardRecommendFragment.newInstance("recommend",userId));
        mFragments.add(RewardRecommendFragment.newInstance("employ",userId));

        // With only two pages, a limit of 2 keeps the other page alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        ComHomePageAdapter adapter = new ComHomePageAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        // A missing or empty extra sends no request, so the loading overlay stays on screen.
        if (!TextUtils.isEmpty(userId)){
            HashMap<String,Object> params=new HashMap<>();
            params.put("access_token", AccessTokenUtils.getToken());
            params.put("user_token", UserInfo.user_token);
            params.put("user_id", userId);
            // "user_id" is the person being viewed and "getid" is the logged-in user's own id.
            params.put("getid",UserInfo.user_id);
            KLog.e(params);
            presenter.doNetworkTask(Constants.USER_RECOMMEND_REWARD_JOB,params);

        }
    }

    @Override
    public void setListener() {
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                if (!TextUtils.isEmpty(phone)){
                    Intent intent=new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getLayout() {
        return R.layout.activity_recommend_person;
    }

    @Override
    public void success(BaseResponse response) {
        // The overlay is hidden first, whatever the response code.
        rl_loading.setVisibility(View.GONE);
        KLog.e(response.getResponseString());
        Gson gson=new Gson();
        RecommendPersonBean bean=gson.fromJson(response.getResponseString(),RecommendPersonBean.class);
        int code=bean.getCode();
        String msg=bean.getMsg();
        if (code==Constants.SUCCESS){
            RecommendPersonBean.DataBean dataBean = bean.getData();

            String name=dataBean.getName();
            phone=dataBean.getPhone();
            // lynum goes to the employ count and tdnum to the post count below.
            String lynum=dataBean.getLynum();
            String tdnum=dataBean.getTdnum();
            String headimg = dataBean.getHeadimg();

            tv_recommend_name.setText(name);
            tv_phone.setText(phone);
            tv_post_count.setText(tdnum);
            tv_employ_count.setText(lynum);
            GlideUtils.inToRoundImg(this,headimg,R.drawable.icon_default_headimg,R.drawable.icon_default_headimg,iv_user_logo);

            // The pager is built only after data arrives, so a failed request leaves both tabs
            // empty.
            setupViewPager(viewPager);

        }else {
            // Any code other than Constants.SUCCESS shows the server's message and builds no
            // pager.
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failed request only hides the overlay and logs the response; no toast is shown.
        rl_loading.setVisibility(View.GONE);
        KLog.e(response.getResponseString());
    }
}
