/*
 * Shows the signed-in recruiter's account page: name, ID, balance and avatar, a
 * company-verification banner with its action button, and four recruitment counters, and it routes
 * taps on its rows to other screens. initData sends two presenter requests, one for user info and
 * one for recruitment counts. Their replies return through success or failed, and both of those
 * end the pull-to-refresh spinner; success tells the two replies apart by request URL. Parsed
 * values go both into the widgets and into static UserInfo fields, which onClick and other screens
 * read. EventBus handlers for login, logout, refresh and avatar selection re-run these steps or
 * reset the view, and a chosen avatar is uploaded directly with OkGo.
 */
package com.britetix.liepinbusiness.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.AgentActivity;
import com.britetix.liepinbusiness.activity.BusinessLicenseDistinguishActivity;
import com.britetix.liepinbusiness.activity.CashManagerActivity;
import com.britetix.liepinbusiness.activity.CVZoomActivity;
import com.britetix.liepinbusiness.activity.CollectCVActivity;
import com.britetix.liepinbusiness.activity.ComAuthenticationActivity;
import com.britetix.liepinbusiness.activity.ComHomeEditActivity;
import com.britetix.liepinbusiness.activity.EmployCVActivity;
import com.britetix.liepinbusiness.activity.FeedbackActivity;
import com.britetix.liepinbusiness.activity.InterviewActivity;
import com.britetix.liepinbusiness.activity.MDCActivity;
import com.britetix.liepinbusiness.activity.MyJurisdictionalActivity;
import com.britetix.liepinbusiness.activity.MyQRCodeActivity;
import com.britetix.liepinbusiness.activity.MyRecruitActivity;
import com.britetix.liepinbusiness.activity.MyRewardActivity;
import com.britetix.liepinbusiness.activity.MyShareActivity;
import com.britetix.liepinbusiness.activity.NewsActivity;
import com.britetix.liepinbusiness.activity.PackageActivity;
import com.britetix.liepinbusiness.activity.PostJobsActivity;
import com.britetix.liepinbusiness.activity.ProfessionManagerActivity;
import com.britetix.liepinbusiness.activity.SettingActivity;
import com.britetix.liepinbusiness.bean.MyRecruitNumBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.HeadImgUploadBean;
import com.britetix.liepinbusiness.event.LoginSuccessEvent;
import com.britetix.liepinbusiness.event.OutOfLoginEvent;
import com.britetix.liepinbusiness.event.RefreshInterViewMyRecruitNumEvent;
import com.britetix.liepinbusiness.event.RefreshMeFragMyRecruitEvent;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.event.SelectHeadImgEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.LoginStateUtils;
import com.britetix.liepinbusiness.utils.LoginUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CustomImageSelectDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every tappable view it registers and as the PostView that
 * receives the replies of the PostPresenter built in initView.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, PostView {

    /**
     * No view field below is assigned in this class, so every method that touches one needs it to
     * be set before it runs.
     */
    SmartRefreshLayout refreshLayout;
    ImageView iv_logo;
    TextView tv_name;
    TextView tv_user_id;
    TextView tv_money;
    ImageView iv_wait_interview_point;
    TextView tv_identify_percent;
    TextView tv_identify_percent_desc;
    TextView tv_go;
    RelativeLayout rl_identify;
    RelativeLayout rl_cash;
    RelativeLayout rl_mdc;
    TextView tv_com_home;
    TextView tv_package;
    TextView tv_job_manager;
    LinearLayout ll_qr_code;
    LinearLayout ll_setting;
    LinearLayout ll_receive_cv;
    LinearLayout ll_wait_interview;
    LinearLayout ll_employ;
    LinearLayout ll_collect;
    TextView tv_receive_cv_count;
    TextView tv_wait_interview;
    TextView tv_employ;
    TextView tv_collect;
    RelativeLayout rl_reward;
    RelativeLayout rl_feedback;
    RelativeLayout rl_my_share;
    RelativeLayout rl_agent;
    RelativeLayout rl_my_zoom;
    RelativeLayout rl_news;
    TextView tv_my_jurisdictional;

    /**
     * Created in initView; getUserInfo and getMyRecruitData call it without a null check, so
     * neither may run before initView.
     */
    private PostPresenter presenter;
    /**
     * Company block from the latest user-info reply. It is null before the first successful reply
     * and whenever the account has no company, and in that case rl_identify and tv_go open
     * BusinessLicenseDistinguishActivity instead of the authentication screen.
     */
    private UserInfoBean.DataBean.CompanyInfoBean companyInfo;
    /**
     * When it holds neither "0" nor "1", success leaves the banner texts as they were and a tv_go
     * tap does nothing.
     */
    private String stat;//公司认证状态，"0"为审核中
    /**
     * Compared with 60 in both success and onClick: 59 sends the user to edit the company home
     * page, while 60 and above lead to posting a job. It stays 0 until a reply with a company
     * block arrives.
     */
    private int percentage;//公司主页完善度

    /**
     * Turns off load-more so the layout only pulls to refresh; each pull re-runs initData, whose
     * replies or its no-token branch end the spinner.
     */
    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });

    }

    /**
     * URL last handed to Glide for the avatar. Each load compares against it so the same URL is
     * not loaded twice, and resetting it to empty forces the next non-empty UserInfo.headimg to
     * load.
     */
    private String headimgCur = "";

    @Override
    public void initData() {
        // With a token, it sends both requests and shows the cached ID and avatar while they run.
        // Without a token no reply will come back to end the refresh, so the spinner is ended
        // here.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            getUserInfo();
            getMyRecruitData();
            if (!TextUtils.isEmpty(UserInfo.user_id)) {
                tv_user_id.setText("ID:" + UserInfo.user_id);
            } else {
                tv_user_id.setVisibility(View.GONE);
            }
            // Loads the avatar only when the cached URL differs from the one already shown, so
            // repeated refreshes do not reload the same image.
            if (!TextUtils.isEmpty(UserInfo.headimg) && !UserInfo.headimg.equals(headimgCur)) {
                headimgCur = UserInfo.headimg;
                GlideUtils.inToRoundImg(getActivity(), UserInfo.headimg, R.drawable.icon_camera_gray, R.drawable.icon_camera_gray, iv_logo);
            }

        } else {
            tv_user_id.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Both come from the recruitment-count reply and are handed to InterviewActivity as extras;
     * they stay 0 if the row is tapped before that reply.
     */
    private int mr, isInerPointNum;

    /**
     * Repeats the token check because refreshMyRecruitData calls it on its own. It sends the
     * access token, user token and user ID, and the reply returns in success under
     * Constants.MY_RECRUIT_NUM.
     */
    private void getMyRecruitData() {
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", UserInfo.user_id);
            presenter.doNetworkTask(Constants.MY_RECRUIT_NUM, map);
        }
    }

    /**
     * Same parameters as the count request; the reply returns in success under
     * Constants.GET_USER_INFO and updates the profile, the banner and UserInfo.
     */
    private void getUserInfo() {
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", UserInfo.user_id);
            presenter.doNetworkTask(Constants.GET_USER_INFO, map);
        }
    }

    @Override
    public void success(BaseResponse res) {
        // Runs for either reply, so the spinner is ended before the URL picks which parser to use.
        refreshLayout.finishRefresh();
        if (Constants.GET_USER_INFO.equals(res.getUrl())) {
            KLog.e(res.getResponseString());
            // Gson parses the body straight into the bean, and its code field, not the HTTP
            // status, decides whether the data is used.
            UserInfoBean userInfoBean = new Gson().fromJson(res.getResponseString(), UserInfoBean.class);
            int code = userInfoBean.getCode();
            String msg = userInfoBean.getMsg();
            if (code == Constants.SUCCESS) {
                UserInfoBean.DataBean data = userInfoBean.getData();

                String name = data.getName();
                String id = data.getId();
                String moneyMy = data.getMoneyMy();
                // Overwritten on every successful reply, including with null, so onClick always
                // sees the latest company state.
                companyInfo = data.getCompanyInfo();
                int status = data.getStatus();
                int is_agent = data.getIs_agent();
                String headimg = data.getHeadimg();
                if (companyInfo != null) {
                    String company_id = companyInfo.getCompany_id();
                    String title = companyInfo.getTitle();
                    stat = companyInfo.getStat();
                    int resumeNum = companyInfo.getResumeNum();
                    int workNum = companyInfo.getWorkNum();
                    String img = companyInfo.getImg();
                    percentage = companyInfo.getPercentage();
                    Log.e("GET_USER_INFO", "headimg1-->" + headimg + "\nimg=" + img);
                    // company_id and stat reach UserInfo only when non-empty, so a blank value
                    // keeps the previous one; the counts and completeness are copied
                    // unconditionally.
                    UserInfo.percentage = percentage;
                    if (!TextUtils.isEmpty(company_id)) {
                        UserInfo.company_id = company_id;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        tv_name.setText(title);
                    }
                    // Chooses the banner from stat and percentage. For example, stat "1" with 45
                    // shows the edit-home-page texts, stat "1" with 80 shows the post-job texts,
                    // and stat "0" shows the under-review texts.
                    if ("0".equals(stat)) {
                        tv_identify_percent.setText("资料审核中");
                        tv_identify_percent_desc.setText("公司认证后，发布职位招聘人才");
                        tv_go.setText("认证公司");
                    } else if ("1".equals(stat)) {
                        if (percentage < 60) {
                            tv_identify_percent.setText("完善公司主页");
                            tv_identify_percent_desc.setText("公司主页完善度达到60%即可发布职位");
                            tv_go.setText("完善主页");
                        } else {
                            tv_identify_percent.setText("发布职位");
                            tv_identify_percent_desc.setText("免费发布职位，招聘心仪人才");
                            tv_go.setText("发布职位");
                        }

                    }
                    if (!TextUtils.isEmpty(stat)) {
                        UserInfo.stat = stat;
                    }
                    UserInfo.resumeNum = resumeNum;
                    UserInfo.workNum = workNum;
                } else {
                    tv_identify_percent.setText("未认证公司");
                    tv_identify_percent_desc.setText("公司认证后，发布职位招聘人才");
                    tv_go.setText("认证公司");
                    tv_name.setText("请认证您的公司信息");
                    tv_name.setText(name);
                    tv_name.setVisibility(View.VISIBLE);
                }
                // ID and balance from the reply replace the cached values that initData showed,
                // and the balance is also stored in UserInfo for loginSuccess to reuse.
                tv_user_id.setText("ID:" + id);
                tv_money.setText(moneyMy + "元");
                UserInfo.moneyMy = moneyMy;
                UserInfo.is_agent = is_agent;

                // A changed avatar URL is written back to UserInfo and remembered in headimgCur
                // before loading, so initData will not load it again.
                if (!TextUtils.isEmpty(headimg) && !headimg.equals(headimgCur)) {
                    UserInfo.headimg = headimg;
                    headimgCur = headimg;
                    GlideUtils.inToRoundImg(getActivity(), headimg, R.drawable.icon_camera_gray, R.drawable.icon_camera_gray, iv_logo);
                }

                // A status of 0 shows a toast and ends the session through LoginUtils.outOfLogin;
                // any other value hands the data to LoginUtils.loginSuccess with true.
                if (status == 0/*账号被冻结*/) {
                    showToast("本账号已被冻结");
                    LoginUtils.outOfLogin(getActivity());
                } else {
                    LoginUtils.loginSuccess(getActivity(), data, true);
                }
            } else {
                showToast(msg);
            }
        } else if (Constants.MY_RECRUIT_NUM.equals(res.getUrl())) {
            KLog.e("MY_RECRUIT_NUM-->" + res.getResponseString());
            MyRecruitNumBean myRecruitData = new Gson().fromJson(res.getResponseString(), MyRecruitNumBean.class);
            int code = myRecruitData.getCode();
            String msg = myRecruitData.getMsg();
            if (code == Constants.SUCCESS) {
                MyRecruitNumBean.DataBean data = myRecruitData.getData();
                // dms, td, yly and sc feed the four counters in the order they are set below, and
                // mr and the is value are kept for the interview screen.
                int td = data.getTd();
                int dms = data.getDms();
                int yly = data.getYly();
                int sc = data.getSc();
                mr = data.getMr();
                isInerPointNum = data.getIs();
                // Broadcasts the is value in its own event so other subscribers can update from
                // this same reply without sending another request.
                RefreshInterViewMyRecruitNumEvent event = new RefreshInterViewMyRecruitNumEvent();
                event.setIsInerPointNum(isInerPointNum);
                EventBus.getDefault().post(event);
                // dms drives both the waiting-interview count and its dot: 3 shows the dot and
                // "3", while 0 hides the dot and shows "0".
                if (dms > 0) {
                    iv_wait_interview_point.setVisibility(View.VISIBLE);
                } else {
                    iv_wait_interview_point.setVisibility(View.GONE);
                }
                // Prefixing an empty string turns each int into text; passing the raw int to
                // setText would be treated as a string resource ID.
                tv_wait_interview.setText("" + dms);
                tv_receive_cv_count.setText("" + td);
                tv_employ.setText("" + yly);
                tv_collect.setText("" + sc);
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * Only stops the spinner; the widgets keep their earlier values and no message is shown.
     */
    @Override
    public void failed(BaseResponse res) {
        refreshLayout.finishRefresh();

    }

    @Override
    public int getLayout() {
        return R.layout.me_fragment_layout;
    }

    /**
     * Only the views registered here reach onClick; an id added to onClick's switch has no effect
     * unless its view is also registered here.
     */
    @Override
    public void setListener() {
        ll_qr_code.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        rl_identify.setOnClickListener(this);
        rl_cash.setOnClickListener(this);
        rl_mdc.setOnClickListener(this);
        ll_receive_cv.setOnClickListener(this);
        ll_wait_interview.setOnClickListener(this);
        ll_employ.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        tv_job_manager.setOnClickListener(this);
        tv_my_jurisdictional.setOnClickListener(this);
        tv_com_home.setOnClickListener(this);
        tv_package.setOnClickListener(this);
        rl_reward.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_my_share.setOnClickListener(this);
        rl_agent.setOnClickListener(this);
        rl_my_zoom.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
    }

    /**
     * Most cases first pass LoginStateUtils.checkLoginState and open nothing if it returns false.
     * Settings, feedback and news open without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qr_code://二维码名片
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MyQRCodeActivity.class));
                }
                break;
            case R.id.ll_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_identify://认证
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    // The authentication screen gets the current company block as the "data"
                    // extra, while an account without a company starts at license recognition.
                    if (companyInfo != null) {
                        Intent intent = new Intent(getActivity(), ComAuthenticationActivity.class);
                        intent.putExtra("data", companyInfo);//传递已认证公司的信息
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), BusinessLicenseDistinguishActivity.class));
                    }
                }
                break;
            case R.id.rl_cash://现金管理
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), CashManagerActivity.class));
                }
                break;
            case R.id.rl_mdc://MDC
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MDCActivity.class));
                }
                break;
            case R.id.tv_com_home://公司主页
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    // Reads the static UserInfo.stat rather than the stat field. Any value other
                    // than "1" opens the authentication screen with companyInfo, which may be
                    // null.
                    if ("1".equals(UserInfo.stat)) {
                        startActivity(new Intent(getActivity(), ComHomeEditActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), ComAuthenticationActivity.class);
                        intent.putExtra("data", companyInfo);//传递公司信息
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_package://猎聘套餐
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), PackageActivity.class));
                }
                break;
            case R.id.tv_job_manager://职位管理
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    Intent intent = new Intent(getActivity(), ProfessionManagerActivity.class);
                    // Sends the completeness as known now, which is 0 if no company reply has
                    // arrived yet.
                    intent.putExtra("percentage", percentage);//传递公司完善百分比
                    startActivity(intent);
                }
                break;
            case R.id.ll_receive_cv://收到的简历
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyRecruitActivity.class);
                    // MyRecruitActivity receives "receiveCv" as its "from" extra for this entry.
                    intent.putExtra("from", "receiveCv");
                    startActivity(intent);
                }
                break;
            case R.id.ll_wait_interview://面试管理
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    Intent intent = new Intent(getActivity(), InterviewActivity.class);
                    intent.putExtra("mr", mr);
                    intent.putExtra("isInerPointNum", isInerPointNum);
                    startActivity(intent);
                }
                break;
            case R.id.ll_employ://已录用
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), EmployCVActivity.class));
                }
                break;
            case R.id.ll_collect://收藏简历
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), CollectCVActivity.class));
                }
                break;
            case R.id.rl_reward://猎聘奖励
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MyRewardActivity.class));
                }
                break;
            case R.id.tv_go://认证
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    // Follows the same decision as the banner texts: no company opens license
                    // recognition, "0" shows a waiting toast, "1" below 60 opens the home-page
                    // editor, "1" at 60 or above opens job posting, and any other stat does
                    // nothing.
                    if (companyInfo == null) {
                        startActivity(new Intent(getActivity(), BusinessLicenseDistinguishActivity.class));
                    } else {
                        if ("0".equals(stat)) {
                            showToast("公司认证正在审核中，请耐心等待...");
                        } else if ("1".equals(stat)) {
                            if (percentage < 60) {
                                startActivity(new Intent(getActivity(), ComHomeEditActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), PostJobsActivity.class));
                            }

                        }
                    }
                }
                break;
            case R.id.rl_feedback://意见反馈
                // Opens without a login check and passes its label through the "from" extra.
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("from", "意见反馈");
                startActivity(intent);
                break;
            case R.id.rl_my_share://我的分享
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MyShareActivity.class));
                }
                break;
            case R.id.rl_agent://代理商
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), AgentActivity.class));
                }
                break;
            case R.id.rl_my_zoom://我的动态
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    // The company's own id opens CVZoomActivity with posting and the signature.
                    startActivity(new Intent(getActivity(), CVZoomActivity.class).putExtra("user_id", UserInfo.user_id));
                }
                break;
            case R.id.rl_news://资讯
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.tv_my_jurisdictional://我的权益
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MyJurisdictionalActivity.class));
                }
                break;
            case R.id.iv_logo://头像
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    // From API 23 the storage permission is checked at runtime. If it is missing,
                    // a request with code 101 is made and the tap returns without opening the
                    // dialog, so the dialog opens only on a later tap once the permission is
                    // granted.
                    if (android.os.Build.VERSION.SDK_INT >=
                            android.os.Build.VERSION_CODES.M) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // The dialog call sits inside the loop after the check; with the single
                        // permission listed it runs once.
                        for (String str : permissions) {
                            if (getActivity().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                getActivity().requestPermissions(permissions, 101);
                                return;
                            }
                            showImgDialog();
                        }
                    } else {
                        showImgDialog();
                    }

                }
                break;
        }
    }

    /**
     * Lets the user choose between the camera and the gallery; both paths end in a PictureSelector
     * request with the same settings.
     */
    private void showImgDialog() {
        //从相册选择图片或拍照
        CustomImageSelectDialog dialog = new CustomImageSelectDialog(getActivity());
        dialog.setOnOkListener(new CustomImageSelectDialog.OnOkListener() {
            @Override
            public void onTake() {
                takePhoto();
            }

            @Override
            public void onPick() {
                pickPhoto();
            }
        });
        dialog.show();
    }

    private void pickPhoto() {
        // Starts a single-image gallery pick with camera entry, square crop, PNG output and
        // compression, with GIFs excluded. Because the selector is created on the activity, the
        // result goes to the activity's onActivityResult, not to this fragment.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)
                .compress(true)
                .isGif(false)
                .compressSavePath("/sdcard/Pictures/")
                .minimumCompressSize(100)// 小于100kb的图片不压缩

                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void takePhoto() {
        // Same options as pickPhoto but opens the camera directly; it uses the same CHOOSE_REQUEST
        // code, so a result handler cannot tell the two sources apart by code.
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)
                .isGif(false)
                .compressSavePath("/sdcard/Pictures/")
                .minimumCompressSize(100)// 小于100kb的图片不压缩

                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        if (event != null) {
            tv_name.setText(UserInfo.name);
            if (!TextUtils.isEmpty(UserInfo.company)) {
                tv_name.setText(UserInfo.company);
            }
            tv_user_id.setText("ID:" + UserInfo.user_id);
            tv_user_id.setVisibility(View.VISIBLE);
            tv_money.setText(UserInfo.moneyMy + "元");
            if (!TextUtils.isEmpty(UserInfo.headimg) && !UserInfo.headimg.equals(headimgCur)) {
                headimgCur = UserInfo.headimg;
                GlideUtils.inToRoundImg(getActivity(), UserInfo.headimg, R.drawable.icon_camera_gray, R.drawable.icon_camera_gray, iv_logo);
            }
            // Clearing it makes initData reload any non-empty UserInfo.headimg, even one loaded
            // just above.
            headimgCur = "";
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outOfLogin(OutOfLoginEvent event) {
        if (event != null) {
            tv_name.setText("未登录/注册");
            tv_user_id.setVisibility(View.GONE);
            iv_logo.setImageResource(R.drawable.logo);
            tv_receive_cv_count.setText("0");
            tv_wait_interview.setText("0");
            iv_wait_interview_point.setVisibility(View.GONE);
            tv_employ.setText("0");
            tv_collect.setText("0");
            tv_money.setText("0元");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoEvent event) {
        if (event != null) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyRecruitData(RefreshMeFragMyRecruitEvent event) {
        if (event != null) {
            getMyRecruitData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHeadImg(SelectHeadImgEvent event) {
        if (event != null) {
            // Uploads the compressed path of every item in turn. A null or empty list does
            // nothing, and an item without a compressed path ends in the path toast inside
            // uploadHeadImg.
            List<LocalMedia> selectList = event.getSelectList();
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia media : selectList) {
                    KLog.e("压缩---->" + media.getCompressPath());
                    KLog.e("原图---->" + media.getPath());
                    KLog.e("裁剪---->" + media.getCutPath());
                    uploadHeadImg(media.getCompressPath());
                }
            }
        }
    }

    /**
     * The response's new avatar URL is saved in UserInfo.headimg and shown. The upload uses the
     * cache key of its URL and parameters with CacheMode.DEFAULT.
     */
    private void uploadHeadImg(String imagePath) {
        // Stops before building a request when no path is available, so no empty file is sent.
        if (TextUtils.isEmpty(imagePath)) {
            showToast("未获取到图片路径");
            return;
        }
        File file = new File(imagePath);
        // The same three identity fields as the presenter requests, sent as form parameters
        // alongside the image file.
        Map params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);

        // Tagged with this fragment so OkGo can cancel it by that tag. The user token also travels
        // in the authorization header.
        OkGo.<String>post(Constants.UPLOAD_IMG)
                .tag(this)
                .isMultipart(false)
                .cacheKey(Constants.UPLOAD_IMG + params)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .params("image", file)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();

                        Logger.e(body);

                        // The body is parsed into HeadImgUploadBean, and its code field decides
                        // between showing the new avatar and showing the server message.
                        HeadImgUploadBean headImgUploadBean = new Gson().fromJson(body, HeadImgUploadBean.class);
                        int code = headImgUploadBean.getCode();
                        String msg = headImgUploadBean.getMsg();
                        if (code == Constants.SUCCESS) {
                            HeadImgUploadBean.DataBean data = headImgUploadBean.getData();
                            String headimg = data.getHeadimg();
                            showToast("上传成功");
                            // headimgCur is left unchanged here, so a later initData or user-info
                            // reply carrying this same URL loads it once more.
                            if (!TextUtils.isEmpty(headimg) && !headimg.equals(headimgCur)) {
                                UserInfo.headimg = headimg;
                                GlideUtils.inToRoundImg(getActivity(), UserInfo.headimg, R.drawable.icon_camera_gray, R.drawable.icon_camera_gray, iv_logo);
                            }
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---" + body + "---code---" + code + "---exception--" + exception + "---message--" + message + "--headers--" + headers);
                        showToast("请求出错了");
                    }

                });
    }

}
