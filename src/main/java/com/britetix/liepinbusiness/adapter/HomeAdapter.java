/*
 * Binds the home screen's mixed list, where each item's getItemType picks both the layout
 * registered in the constructor and the branch of convert that fills it. There are four kinds of
 * row: an image banner with two filter tabs, a candidate résumé card, a company-certification
 * prompt and an empty-state row. Binding reads the static UserInfo.user_token and
 * UserInfo.companyInfo at bind time, so the same data can render differently as those change.
 * Tapping a tab recolours the tabs and posts a HomeRecommendNewEvent on the default EventBus; the
 * adapter itself does not reload its data. The stored Context loads images through Glide, resolves
 * colours and starts the detail and certification activities.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.BusinessLicenseDistinguishActivity;
import com.britetix.liepinbusiness.activity.CVDetailsActivity;
import com.britetix.liepinbusiness.activity.ComAuthenticationActivity;
import com.britetix.liepinbusiness.bean.HomeBannerBean;
import com.britetix.liepinbusiness.bean.HomeBannerListBean;
import com.britetix.liepinbusiness.bean.HomeCVBean;
import com.britetix.liepinbusiness.bean.HomeEmptyBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.HomeRecommendNewEvent;
import com.britetix.liepinbusiness.utils.GlideRoundTransform;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.MoneyFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * banner
     */
    public static final int HOME_BANNER = 1;
    /**
     * 推荐的人才
     */
    public static final int HOME_CV = 2;
    /**
     * 增加公司认证
     */
    public static final int HOME_ADD = 3;
    /**
     * 无推荐
     */
    public static final int HOME_EMPTY = 4;
    /**
     * Used for Glide loads, colour lookups and startActivity; none of the intents below set
     * FLAG_ACTIVITY_NEW_TASK, so this should be an Activity context.
     */
    private Context context;


    /**
     * Maps each type constant to its row layout; items must report one of these four types,
     * because convert's switch has no default and binds nothing for any other value.
     */
    public HomeAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(HOME_BANNER, R.layout.home_banner_layout);
        addItemType(HOME_CV, R.layout.home_item_layout);
        addItemType(HOME_ADD, R.layout.home_add_layout);
        addItemType(HOME_EMPTY, R.layout.home_empty_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the bean class it expects, so a HOME_BANNER item must be a
        // HomeBannerListBean, HOME_CV a HomeCVBean.DataBean and HOME_EMPTY a HomeEmptyBean, or the
        // cast throws ClassCastException.
        switch (item.getItemType()) {
            case HOME_BANNER:
                final BGABanner banner = helper.getView(R.id.banner);
                // A fresh banner adapter is installed on every bind; it hands each model, here the
                // URL strings passed to setData below, to Glide with a GlideRoundTransform
                // (argument 8) and dontAnimate, which turns off Glide's transition.
                banner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                        // Assumes BGABanner supplies ImageView page views.
                        ImageView imageView = (ImageView) view;
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(context).load(model).transform(new GlideRoundTransform(context, 8)).dontAnimate().into(imageView);
                    }
                });
                HomeBannerListBean homeBannerListBean = (HomeBannerListBean) item;
                boolean isNew = homeBannerListBean.isNew();
                List<HomeBannerBean.DataBean> list = homeBannerListBean.getList();
                // bannerList and tips are filled in step, one blank tip per image, so both lists
                // passed to setData have the same length.
                final List<String> bannerList = new ArrayList<>();
                List<String> tips = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    HomeBannerBean.DataBean data = list.get(i);
                    String img = data.getImg();

                    // Each image path is appended to a fixed base address to form the URL Glide
                    // loads.
                    bannerList.add("http://server.example" + data.getImg());
                    tips.add("");
                }
                // With an empty list the banner gets two empty lists and the aspect-ratio step
                // below is skipped.
                banner.setData(bannerList, tips);
                // the first image decides the banner's aspect ratio
                if (!bannerList.isEmpty()) {
                    // Loads the first image as a Bitmap asynchronously and sets the ratio once it
                    // arrives, e.g. a 750×300 image gives 750/300 = 2.5.
                    Glide.with(context).asBitmap().load(bannerList.get(0)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                float ratio = (float) width / (float) height;
                                banner.setAspectRatio(ratio);
                            } else {
                                //16:9的比例来表示
                                banner.setAspectRatio(1.78f);
                            }
                        }
                    });
                }
                banner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                    }
                });
                final TextView tv_new = helper.getView(R.id.tv_new);
                final TextView tv_recommend = helper.getView(R.id.tv_recommend);
                // The recommend tab and its container are shown only while UserInfo.user_token is
                // non-empty; both branches set visibility because recycled rows keep the previous
                // state.
                if (!TextUtils.isEmpty(UserInfo.user_token)) {
                    helper.getView(R.id.ll_recommend).setVisibility(View.VISIBLE);
                    tv_recommend.setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_recommend).setVisibility(View.GONE);
                    tv_recommend.setVisibility(View.GONE);
                }
                // Selected tab is blue and the other deep black; this runs on every rebind and
                // follows the bean's isNew flag, which the tab clicks below do not change.
                if (isNew) {
                    tv_new.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    tv_recommend.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
                } else {
                    tv_new.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
                    tv_recommend.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                }
                // Highlights the "new" tab at once, then posts an event with new = true.
                tv_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_new.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                        tv_recommend.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
                        HomeRecommendNewEvent homeRecommendNewEvent = new HomeRecommendNewEvent();
                        homeRecommendNewEvent.setNew(true);
                        EventBus.getDefault().post(homeRecommendNewEvent);
                    }
                });
                // Mirror of the tab above: highlights the recommend tab and posts new = false.
                tv_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_new.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
                        tv_recommend.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                        HomeRecommendNewEvent homeRecommendNewEvent = new HomeRecommendNewEvent();
                        homeRecommendNewEvent.setNew(false);
                        EventBus.getDefault().post(homeRecommendNewEvent);

                    }
                });

                break;
            case HOME_CV:
                final HomeCVBean.DataBean dataBean = (HomeCVBean.DataBean) item;
                int page = dataBean.getPage();
                String education = dataBean.getEducation();
                final String headimg = dataBean.getHeadimg();
                int sex = dataBean.getSex();
                String cont = dataBean.getCont();
                double min = dataBean.getMin();
                double max = dataBean.getMax();
                int ismy = dataBean.getIsmy();
                String is_salary = dataBean.getIs_salary();
                // Salary rule: ismy == 1, or min and max both 0, shows "面议" (negotiable); equal
                // bounds show one amount with the unit picked by is_salary, e.g. 5000/5000 →
                // getMoneyAndUnit(5000, is_salary); otherwise a range without unit, e.g. 3000/5000
                // → getMoney(3000) + "-" + getMoney(5000).
                if (ismy == 1) {
                    helper.setText(R.id.tv_salary, "面议");
                } else {
                    if (min == 0 && max == 0) {
                        //面议
                        helper.setText(R.id.tv_salary, "面议");
                    } else {
                        if (min == max) {
                            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                        } else {
                            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min)
                                    + "-" + MoneyFormatUtils.getMoney(max));
                        }
                    }
                }
                // An empty or null education shows "不限" (no requirement).
                if (!TextUtils.isEmpty(education)) {
                    helper.setText(R.id.tv_education, education);
                } else {
                    helper.setText(R.id.tv_education, "不限");
                }
                // Zero years shows "1年以内" (within one year); any other value shows the number plus
                // "年", e.g. 3 → "3年".
                if (dataBean.getGzjy() == 0) {
                    helper.setText(R.id.tv_work_years_title, "1年以内");
                } else {
                    helper.setText(R.id.tv_work_years_title, dataBean.getGzjy() + "年");
                }
                // Both branches set visibility so a recycled row that showed a description does
                // not keep it.
                if (!TextUtils.isEmpty(cont)) {
                    helper.getView(R.id.tv_personal_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_personal_desc, cont);
                } else {
                    helper.getView(R.id.tv_personal_desc).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_profession, dataBean.getPosition())
                        .setText(R.id.tv_name, dataBean.getName());
                // A non-empty headimg is loaded as a circle, with icon_empty_user_logo passed for
                // both fallback drawables; otherwise a default picture is chosen by sex, where 0
                // gives the boy icon and any other value the girl icon.
                if (!TextUtils.isEmpty(headimg)) {
                    GlideUtils.inToCircleImg(context, headimg, R.drawable.icon_empty_user_logo,
                            R.drawable.icon_empty_user_logo, (ImageView) helper.getView(R.id.iv_user_logo));
                } else {
                    //0为男性，1为女性
                    if (sex == 0) {
                        Glide.with(context).load(R.drawable.icon_cv_boy).into((ImageView) helper.getView(R.id.iv_user_logo));
                    } else {
                        Glide.with(context).load(R.drawable.icon_cv_girl).into((ImageView) helper.getView(R.id.iv_user_logo));
                    }
                }
                // Same sex rule for the small icon: only 0 counts as male.
                if (sex == 0) {
                    ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_boy);
                } else {
                    ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_girl);
                }
                // Opens the résumé detail screen for this row, passing resume_id; dataBean is
                // final so the listener can use it.
                helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CVDetailsActivity.class);
                        intent.putExtra("resume_id", dataBean.getResume_id());
                        context.startActivity(intent);
                    }
                });
                helper.addOnClickListener(R.id.tv_new).addOnClickListener(R.id.tv_recommend);
                break;
            case HOME_ADD:
                // A non-null companyInfo hides the post button and shows "certification under
                // review, no positions can be recommended yet"; null shows the prompt to complete
                // company certification.
                if (UserInfo.companyInfo != null) {
                    helper.getView(R.id.tv_post).setVisibility(View.GONE);
                    helper.setText(R.id.tv_content, "公司认证资料审核中\n暂时无法为您推荐职位，我们将尽快为您审核...");
                } else {
                    helper.getView(R.id.tv_post).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_content, "请完成公司信息的认证 \n完成认证后会给您推荐最合适的求职者");
                }
                // The target is decided at click time from UserInfo.companyInfo, not from its
                // value at bind time: non-null opens ComAuthenticationActivity, null opens
                // BusinessLicenseDistinguishActivity.
                helper.getView(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserInfo.companyInfo != null) {
                            Intent intent = new Intent(context, ComAuthenticationActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, BusinessLicenseDistinguishActivity.class);
                            context.startActivity(intent);
                        }


                    }
                });
                break;
            case HOME_EMPTY:
                // isEmpty true shows the empty image and hides the no-recommendation text; false
                // shows the reverse.
                HomeEmptyBean homeEmptyBean = (HomeEmptyBean) item;
                boolean empty = homeEmptyBean.isEmpty();
                if (empty) {
                    helper.getView(R.id.iv_empty).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_no_recommend).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_empty).setVisibility(View.GONE);
                    helper.getView(R.id.tv_no_recommend).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
