/*
 * Loads the signed-in user's profile and shows how complete the company page is. initData calls
 * getUserInfo, which sends a GET_USER_INFO request through PostPresenter, and the reply comes back
 * in success. success saves the raw JSON for the other company-edit screens, marks each of five
 * items (description, album, address, website, logo) as added or not, and counts the added ones
 * into the percent field. A RefreshUserInfoEvent resets that count and fetches again. The preview
 * and logo-edit buttons open their own screens.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComHomeEditActivity extends BaseActivity implements View.OnClickListener, PostView {

    /**
     * Comes from the base activity's title bar through getLl_more(), not from the view binding.
     */
    LinearLayout ll_more;
    TextView tv_edit;
    TextView tv_logo_state;
    TextView tv_desc_state;
    TextView tv_album_state;
    TextView tv_address_state;
    TextView tv_net_state;
    TextView tv_percent;
    TextView tv_count;
    private PostPresenter presenter;
    private UserInfoBean.DataBean.CompanyInfoBean companyInfo;
    /**
     * Running tally of filled items out of five, shown as "n/5". It only grows inside success, so
     * it must be reset to 0 before any repeat fetch.
     */
    private int percent=0;
    /**
     * v_start and v_end are the filled and unfilled parts of the progress bar, sized by layout
     * weight in success.
     */
    View v_end;
    View v_start;


    @Override
    public void initView() {
        // The presenter gets this activity as its PostView, so replies arrive in success or
        // failed.
        presenter = new PostPresenter(this);
        setTvTitle("编辑公司信息");
        setTvMore("预览");
        // setListener attaches a click listener to ll_more, so it relies on this assignment having
        // run first.
        ll_more = getLl_more();
    }

    @Override
    public void initData() {
        getUserInfo();
    }

    /**
     * Sends the request only when a user token is present; with no token nothing is fetched and
     * the views keep their layout defaults.
     */
    private void getUserInfo() {
        if(!TextUtils.isEmpty(UserInfo.user_token)){
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", UserInfo.user_id);
            presenter.doNetworkTask(Constants.GET_USER_INFO, map);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_com_home_edit;
    }

    @Override
    public void setListener() {
        ll_more.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more://预览
                Intent intent = new Intent(ComHomeEditActivity.this, ComHomeActivity.class);
               // Preview shows the company page for the current user's own id.
               intent.putExtra("user_id",UserInfo.user_id);
                startActivity(intent);
                break;
           case  R.id.tv_edit://编辑logo
               startActivity(new Intent(ComHomeEditActivity.this, ComLogoEditActivity.class));
               break;
        }
    }

    @Override
    public void success(BaseResponse resp) {
        KLog.e(resp.getResponseString());
        if (Constants.GET_USER_INFO.equals(resp.getUrl())) {
            UserInfoBean userInfoBean = new Gson().fromJson(resp.getResponseString(), UserInfoBean.class);
            int code = userInfoBean.getCode();
            String msg = userInfoBean.getMsg();
            if (code == Constants.SUCCESS) {
                //保存信息
                SPUtils. setUserInfoData(this, resp.getResponseString());
                UserInfoBean.DataBean data = userInfoBean.getData();
                String headimg = data.getHeadimg();
                 companyInfo = data.getCompanyInfo();
                if (companyInfo!=null){
                    String imgs = companyInfo.getImgs();
                    String cont = companyInfo.getCont();
                    String address = companyInfo.getAddress();
                   String url = companyInfo.getUrl();
               // The server's percentage drives the "%" label and the bar. It is separate from the
               // local tally shown in tv_count.
               int  percentage = companyInfo.getPercentage();
                   tv_percent.setText(percentage+"%");

                    // Each of the four company fields follows the same rule: a non-empty value
                    // shows "已添加" in the dark colour and adds one to the tally, and an empty one
                    // shows "未添加" in the empty colour.
                    if (!TextUtils.isEmpty(cont)) {
                        tv_desc_state.setText("已添加");
                        tv_desc_state.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        percent++;
                    } else {
                        tv_desc_state.setText("未添加");
                        tv_desc_state.setTextColor(getResources().getColor(R.color.home_empty_color));
                    }

                    if (!TextUtils.isEmpty(imgs)) {
                        tv_album_state.setText("已添加");
                        tv_album_state.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        percent++;
                    } else {
                        tv_album_state.setText("未添加");
                        tv_album_state.setTextColor(getResources().getColor(R.color.home_empty_color));
                    }

                    if (!TextUtils.isEmpty(address)) {
                        tv_address_state.setText("已添加");
                        tv_address_state.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        percent++;
                    } else {
                        tv_address_state.setText("未添加");
                        tv_address_state.setTextColor(getResources().getColor(R.color.home_empty_color));
                    }


                    if (!TextUtils.isEmpty(url)) {
                        tv_net_state.setText("已添加");
                        tv_net_state.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        percent++;
                    } else {
                        tv_net_state.setText("未添加");
                        tv_net_state.setTextColor(getResources().getColor(R.color.home_empty_color));
                    }

                    // The two views have width 0, so LinearLayout splits the row by weight. For
                    // example, a percentage of 60 gives v_start weight 60 and v_end weight 40, so
                    // 60% of the row is filled. At 0 the layout params are left unchanged.
                    if (percentage>0){
                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,percentage);
                        v_start.setLayoutParams(params);

                        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,100-percentage);
                       v_end. setLayoutParams(params1);
                    }

                }else {
                    // With no company info the bar's filled part is hidden. The "0/5" text is
                    // replaced below once the logo has been checked.
                    tv_percent.setText("0%");

                    tv_count.setText("0/5");
                    v_start.setVisibility(View.GONE);
                }


                // The logo comes from headimg on the user data, outside companyInfo, so it is
                // counted even when companyInfo is null. In that case a logo alone gives "1/5".
                if (!TextUtils.isEmpty(headimg)) {
                    tv_logo_state.setText("已添加");
                    tv_logo_state.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                    percent++;
                } else {
                    tv_logo_state.setText("未添加");
                    tv_logo_state.setTextColor(getResources().getColor(R.color.home_empty_color));
                }

                // For example, with a description, an address and a logo present, the tally is 3
                // and this shows "3/5".
                tv_count.setText(percent+"/5");

            } else {
                // On a non-success code the server message is shown and none of the status views
                // change.
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse resp) {

    }

    /**
     * Runs on the main thread when ComLogoEditActivity posts this event after an upload. Resetting
     * percent first keeps the new fetch from adding onto the old count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoEvent event) {
        if (event != null) {
            percent=0;
            getUserInfo();
        }
    }
}
