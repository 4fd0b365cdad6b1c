/*
 * Shows the details of one job posting, fills the page in two passes, and lets the user share,
 * edit, refresh, close or reopen the posting. initData first fills the views from the list item
 * passed in the "data" extra. It then asks the server for the full record through the presenter.
 * success sorts each reply by its request URL into three handlers: job details, close/open and
 * refresh. The fields data, stat, jobId, com_user_id, shareTitle, shareContent and comHeadImg are
 * set by the intent or by the details reply, and the click handlers read them later. Before the
 * details reply arrives, edit is refused and the close/open toggle acts as if the job were closed.
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.JobsDetailsBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.JobsBean;
import com.britetix.liepinbusiness.event.RefreshJobsDetailsEvent;
import com.britetix.liepinbusiness.event.RefreshJobsEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.DensityUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.HtmlUtil;
import com.britetix.liepinbusiness.utils.LoginStateUtils;
import com.britetix.liepinbusiness.utils.MoneyFormatUtils;
import com.britetix.liepinbusiness.utils.OpenMapUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.ShareUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.RewardInstructionsDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 职位详情Activity
 */

public class JobsDetailsActivity extends BaseActivity implements View.OnClickListener, PostView {
    /**
     * Created in initView. The details, refresh and close/open requests all go through it, and
     * each reply comes back to success or failed, where it is told apart by its URL.
     */
    private PostPresenter presenter;
    //职位详情数据
    private JobsDetailsBean.DataBean data;
    //职位ID
    private String jobId, from;
    SmartRefreshLayout refreshLayout;
    LinearLayout ll_back, ll_edit, ll_button;
    FrameLayout fl_share;
    Button btn_close_jobs, btn_update_jobs, btn_share;
    /**
     * Set only from the intent's list item; the details reply never changes it. It is compared
     * with UserInfo.user_id to decide ownership and is passed on to the company page.
     */
    private String com_user_id;
    TextView tv_profession_name;
    TextView tv_job_type;
    TextView tv_jobs_state;
    TextView tv_job_post_time;
    TextView tv_salary;
    TextView tv_education;
    TextView tv_address;
    TextView tv_work_time;
    TextView tv_work_content;
    RelativeLayout rl_com;
    /**
     * Company logo URL taken from the details reply's company block and handed to the share dialog
     * as its image. It is null until that reply arrives.
     */
    private String comHeadImg;
    TextView tv_com_name;
    TextView tv_com_type;
    ImageView iv_com_logo;
    TextView tv_com_peoples, tv_part_time, tv_reward_money, tv_reward_type;
    /**
     * Status string from the details reply, where "0" is recruiting and "1" is closed. It picks
     * the close/open request and the toast shown after it. It is null before the reply, so the
     * toggle then sends "0".
     */
    private String stat;
    TextView tv_work_address;
    LinearLayout ll_job_label;
    /**
     * Both are built first from the list item and then rebuilt from the details reply.
     * shareContent is reset at the experience step and the salary text is appended to it, so those
     * two steps must keep that order.
     */
    private String shareTitle, shareContent;
    CardView map_card;
    MapView mapView;
    ImageView iv_share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView is driven by hand. Each activity lifecycle callback forwards to it, so the
        // map starts, pauses and releases together with the screen.
        super.onCreate(savedInstanceState);
        //初始化地图
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_jobs_details;
    }

    @Override
    public void initView() {
        // The loading indicator shown here is dismissed only in success or failed, which both call
        // dismissLoading.
        presenter = new PostPresenter(this);
        showLoading();
        //禁用加载更多
        refreshLayout.setEnableLoadmore(false);
        //刷新界面
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // The intent values give an instant first render. A later details reply overwrites most of
        // the same views with server data.
        Intent intent = getIntent();
        //获取职位数据
        JobsBean.DataBean dataBean = (JobsBean.DataBean) intent.getSerializableExtra("data");
        // Used when the screen is opened with only an id. In that case the block below is skipped
        // and com_user_id stays null.
        jobId = intent.getStringExtra("id");
        from = intent.getStringExtra("from");
        if (null != dataBean) {
            //获取职位ID
            jobId = dataBean.getId();
            //获取企业的用户ID
            com_user_id = dataBean.getUser_id();
            //获取职位名称
            String title = dataBean.getTitle();
            //获取行业类型
            String position = dataBean.getPosition();
            //获取地址
            String add = dataBean.getAdd();
            //获取工作地点
            String address = dataBean.getAddress();
            //获取描述
            String cont = dataBean.getCont();
            String company = dataBean.getCompany();
            //获取学历
            String education = dataBean.getEducation();
            //获取创建时间
            String create_time = dataBean.getCreate_time();
            //获取更新时间
            String update_time = dataBean.getUpdate_time();
            //获取最小工资
            double min = dataBean.getMin();
            //获取最大工资
            double max = dataBean.getMax();
            //是否面议
            int ismy = dataBean.getIsmy();
            //工资单位
            String is_salary = dataBean.getIs_salary();
            //是否兼职或实习 1：兼职，2：实习
            String isjz = dataBean.getIsjz();
            String is_urgent = dataBean.getIs_urgent();
            String is_reward = dataBean.getIs_reward();
            String reward_type = dataBean.getReward_type();
            String reward = dataBean.getReward();
            String experience = dataBean.getExperience();
            // The list item carries the status as an int, while the details reply carries it as a
            // string. This value only colours the salary and is not stored in stat.
            int stat1 = dataBean.getStat();
            if (stat1 == 0) {
                //招聘中
                tv_salary.setTextColor(getResources().getColor(R.color.application_theme_blue));
            } else if (stat1 == 1) {
                //已关闭
                tv_salary.setTextColor(getResources().getColor(R.color.application_text_color_gray));
            }
            tv_profession_name.setText(title);
            Log.e("JOBS_DETAILS","getIntent-->position"+position);
            if (!TextUtils.isEmpty(position)) {
                tv_job_type.setText(position);
            } else {
                tv_job_type.setVisibility(View.GONE);
            }
            //获取城市
            if (!TextUtils.isEmpty(add) && !"不限".equals(add)) {
                tv_address.setText(add);
            } else {
                tv_address.setText("城市不限");
            }
            if (!TextUtils.isEmpty(education) && !"不限".equals(education)) {
                tv_education.setText(education);
            } else {
                tv_education.setText("学历不限");
            }
            if (!TextUtils.isEmpty(experience) && !"不限".equals(experience)) {
                tv_work_time.setText(experience);
                //拼接分享描述
                shareContent = "经验：" + experience;
            } else {
                tv_work_time.setText("经验不限");
                shareContent = "经验：不限";
            }
            //设置工资
            if (ismy == 1) {
                //面议
                tv_salary.setText("面议");
                shareContent += " 薪资：面议";
            } else {
                if (min == max) {
                    tv_salary.setText(MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                    //分享描述
                    shareContent += " 薪资：" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
                } else {
                    tv_salary.setText(MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                    //分享描述
                    shareContent += " 薪资：" + MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
                }
            }
            //判断是否显示标签列表
            if ("1".equals(isjz) || "2".equals(isjz) || "1".equals(is_urgent) || "1".equals(is_reward)) {
                ll_job_label.setVisibility(View.VISIBLE);
            } else {
                ll_job_label.setVisibility(View.GONE);
            }
            //判断是否显示兼职或者实习标签
            if ("1".equals(isjz) || "2".equals(isjz)) {
                tv_part_time.setVisibility(View.VISIBLE);
                if ("1".equals(isjz)) {
                    tv_part_time.setText("兼职");
                } else if ("2".equals(isjz)) {
                    tv_part_time.setText("实习");
                }
            } else {
                tv_part_time.setVisibility(View.GONE);
            }
            //判断是否设置悬赏金额
            if ("1".equals(is_reward)) {
                tv_reward_money.setText("悬赏金额" + reward + "元");
                tv_reward_money.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(reward_type)) {
                    if ("0".equals(reward_type)){
                        tv_reward_type.setText("(入职即返)");
                    }else{
                        tv_reward_type.setText("(入职" + reward_type + "天即返)");
                    }
                    tv_reward_type.setVisibility(View.VISIBLE);
                } else {
                    tv_reward_type.setVisibility(View.GONE);
                }
            } else {
                tv_reward_money.setVisibility(View.GONE);
                tv_reward_type.setVisibility(View.GONE);
            }
            //解码
            String content = HtmlUtil.htmlDecode(cont);
            tv_work_content.setText(content);
            tv_com_name.setText(company);
            tv_work_address.setText("工作地址：" + address);
            //更新时间或者创建时间
            if (!TextUtils.isEmpty(update_time)) {
                tv_job_post_time.setText(DataTransferUtils.transferToDay(update_time));
            } else {
                tv_job_post_time.setText(DataTransferUtils.transferToDay(create_time));
            }
            //分享标题
            shareTitle = "【" + company + "】正在招聘" + title;
        }
        //判断职位ID是否为空
        if (!TextUtils.isEmpty(jobId)) {
            getJobsDetails();
        }
        // A reward entry hides every management control and shows the share button, whatever the
        // ownership.
        if ("reward".equals(from)) {
            ll_edit.setVisibility(View.GONE);
            tv_jobs_state.setVisibility(View.GONE);
            btn_close_jobs.setVisibility(View.GONE);
            btn_update_jobs.setVisibility(View.GONE);
            btn_share.setVisibility(View.VISIBLE);
        } else {
            //判断职位管理权限
            if (UserInfo.user_id.equals(com_user_id)) {
                //有权限
                ll_edit.setVisibility(View.VISIBLE);
                tv_jobs_state.setVisibility(View.VISIBLE);
                btn_close_jobs.setVisibility(View.VISIBLE);
                btn_update_jobs.setVisibility(View.VISIBLE);
                btn_share.setVisibility(View.GONE);
            } else {
                //无权限
                ll_edit.setVisibility(View.GONE);
                tv_jobs_state.setVisibility(View.GONE);
                btn_close_jobs.setVisibility(View.GONE);
                btn_update_jobs.setVisibility(View.GONE);
                btn_share.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取职位详情
     */
    private void getJobsDetails() {
        // user_token is sent only when it is present, so the details can load while logged out.
        // The reply is handled by the JOBS_DETAILS branch of success.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            params.put("user_token", UserInfo.user_token);
        }
        params.put("user_id", UserInfo.user_id);
        params.put("work_id", jobId);
        presenter.doNetworkTask(Constants.JOBS_DETAILS, params);
        KLog.e(params);
    }

    @Override
    public void setListener() {
        // Every listener is this activity, and onClick tells the views apart by id.
        ll_edit.setOnClickListener(this);
        fl_share.setOnClickListener(this);
        btn_close_jobs.setOnClickListener(this);
        btn_update_jobs.setOnClickListener(this);
        rl_com.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both share controls run the same flow. If the reward icon is visible, which only
            // happens after a details reply with a reward, and the reward instructions have not
            // yet been confirmed in SPUtils, that dialog comes first. Its OK button then opens
            // sharing.
            case R.id.fl_share:
            case R.id.btn_share:
                //调用邀请好友dialog
                if (LoginStateUtils.checkLoginState(this)) {
                    if (iv_share.getVisibility() == View.VISIBLE) {
                        if (!SPUtils.getRewardInstuctionCheck(this)) {
                            RewardInstructionsDialog dialog = new RewardInstructionsDialog(this);
                            dialog.setOnOkListener(new RewardInstructionsDialog.OnOkListener() {
                                @Override
                                public void onOk() {
                                    dialog.dismiss();
                                    showShareDialog();
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            return;
                        }
                        showShareDialog();
                    } else {
                        showShareDialog();
                    }
                }
                break;
            // Asks the server to refresh the posting. The reply only produces a toast.
            case R.id.btn_update_jobs:
                //刷新职位
                if (LoginStateUtils.checkLoginState(this)) {
                    updateJob();
                }
                break;
            case R.id.ll_edit:
                //编辑职位
                if (LoginStateUtils.checkLoginState(this)) {
                    // The editor receives the full details bean, so the details reply must have
                    // arrived first.
                    if (null == data || TextUtils.isEmpty(jobId)) {
                        showToast("数据出错了");
                        return;
                    }
                    Intent intent = new Intent(JobsDetailsActivity.this, PostJobsActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;
            case R.id.btn_close_jobs:
                //关闭或开放职位
                if (LoginStateUtils.checkLoginState(this)) {
                    // The request sends the opposite of the current state: "0" (recruiting) sends
                    // "1" to close. Anything else, including null before the reply, sends "0" to
                    // reopen.
                    if ("0".equals(stat)) {
                        //招聘中
                        jobsManager("1");
                    } else {
                        jobsManager("0");
                    }
                }
                break;
            case R.id.rl_com:
                //查看企业主页
                if (LoginStateUtils.checkLoginState(this)) {
                    // com_user_id comes only from the list item, so a screen opened by id alone
                    // always stops here.
                    if (TextUtils.isEmpty(com_user_id)) {
                        showToast("未获取到用户ID");
                        return;
                    }
                    Intent intent = new Intent(JobsDetailsActivity.this, ComHomeActivity.class);
                    intent.putExtra("user_id", com_user_id);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a user token, the user is sent to login and nothing is shared.
     */
    private void showShareDialog() {
        if (TextUtils.isEmpty(UserInfo.user_token)) {
            Intent intent = new Intent(JobsDetailsActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // On API 23 and later, both storage permissions must be granted. The first missing one
        // triggers a request for both with code 101 and returns without sharing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // isCheck makes the dialog open at most once per call. If both permissions are
            // granted, the first pass opens it and the second pass skips it. If only the first is
            // granted, the dialog opens and then the request for the second runs.
            boolean isCheck = false;
            for (int i = 0; i < 2; i++) {
                if (checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(mPermissionList, 101);
                    return;
                } else {
                    if (!isCheck) {
                        // The share link carries the current date as yyyyMMdd, the job id and the
                        // current user id.
                        String currentDay = DataTransferUtils.getCurrentDay("yyyyMMdd");
                        ShareUtils shareUtils = new ShareUtils(JobsDetailsActivity.this, "http://app.jobshare.example/index.php/share/sh_job?data=" + currentDay + "&wid=" + jobId + "&uid=" + UserInfo.user_id, shareTitle, shareContent, comHeadImg);
                        shareUtils.showDialog();
                        isCheck = true;
                    }
                }
            }
        } else {
            // Before API 23 the permissions are granted at install time, so the dialog opens
            // directly.
            String currentDay = DataTransferUtils.getCurrentDay("yyyyMMdd");
            ShareUtils shareUtils = new ShareUtils(JobsDetailsActivity.this, "http://app.jobshare.example/index.php/share/sh_job?data=" + currentDay + "&wid=" + jobId + "&uid=" + UserInfo.user_id, shareTitle, shareContent, comHeadImg);
            shareUtils.showDialog();
        }
    }

    /**
     * 刷新职位
     */
    private void updateJob() {
        // Runs only with a user token; otherwise the click does nothing. The reply is handled by
        // the UPDATE_JOB branch of success.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            Map<String, Object> params = new HashMap<>();
            params.put("access_token", AccessTokenUtils.getToken());
            params.put("user_token", UserInfo.user_token);
            params.put("user_id", UserInfo.user_id);
            params.put("work_id", jobId);
            presenter.doNetworkTask(Constants.UPDATE_JOB, params);
            KLog.e(params);
        }
    }

    /**
     * 职位管理：关闭或者开启
     *
     * @param state 关闭或者开启：0：开启，1：关闭
     */
    private void jobsManager(String state) {
        // state is the target status: "0" reopens and "1" closes. Runs only with a user token, and
        // the reply is handled by the CLOSE_AND_OPEN_JOBS branch.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            Map<String, Object> params = new HashMap<>();
            params.put("access_token", AccessTokenUtils.getToken());
            params.put("user_token", UserInfo.user_token);
            params.put("user_id", UserInfo.user_id);
            params.put("id", jobId + "");
            params.put("stat", state + "");
            presenter.doNetworkTask(Constants.CLOSE_AND_OPEN_JOBS, params);
        }
    }

    @Override
    public void success(BaseResponse response) {
        // The refresh header and loading indicator are cleared for every reply before the URL
        // decides which handler parses the body.
        KLog.e(response.getResponseString());
        refreshLayout.finishRefresh();
        dismissLoading();
        if (Constants.JOBS_DETAILS.equals(response.getUrl())) {
            Gson gson = new Gson();
            // In this bean, stat, min, max and the coordinates are strings, unlike the list item,
            // so they are compared as strings and parsed where numbers are needed.
            JobsDetailsBean bean = gson.fromJson(response.getResponseString(), JobsDetailsBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                data = bean.getData();
                // Without data, the intent-based values stay on screen, but stat and data remain
                // unset.
                if (null == data) {
                    return;
                }
                String title = data.getTitle();
                String position = data.getPosition();
                Log.e("JOBS_DETAILS","success-->position"+position);
                stat = data.getStat();
                int ismy = data.getIsmy();
                String is_salary = data.getIs_salary();
                String min = data.getMin();
                String max = data.getMax();
                String add = data.getAdd();
                String address = data.getAddress();
                String x = data.getX();
                String y = data.getY();
                String experience = data.getExperience();
                String education = data.getEducation();

                String content = HtmlUtil.htmlDecode(data.getCont());
                String isjz = data.getIsjz();

                String is_urgent = data.getIs_urgent();
                String is_reward = data.getIs_reward();
                String reward = data.getReward();
                String reward_type = data.getReward_type();
                if ("0".equals(stat)) {
                    //招聘中
                    tv_salary.setTextColor(getResources().getColor(R.color.application_theme_blue));
                } else if ("1".equals(stat)) {
                    //已关闭
                    tv_salary.setTextColor(getResources().getColor(R.color.application_text_color_gray));
                }

                // The company field is shown as the name on the page, while the title field goes
                // into the share title. Without the block, the logo, headcount and type stay
                // unchanged.
                JobsDetailsBean.DataBean.CompanyBean companyBean = data.getCompany();
                if (null != companyBean) {
                    //分享时公司名称
                    String com_name = companyBean.getTitle();
                    //更新公司名称
                    String org_name = companyBean.getCompany();
                    String numName = companyBean.getNumName();
                    String typeName = companyBean.getTypeName();
                    //公司logo
                    String headimg = companyBean.getHeadimg();

                    tv_com_name.setText(org_name);
                    tv_com_peoples.setText(numName);
                    tv_com_type.setText(typeName);
                    GlideUtils.inToRoundImg(JobsDetailsActivity.this, headimg, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, iv_com_logo);
                    comHeadImg = headimg;
                    shareTitle = "【" + com_name + "】正在招聘" + title;
                }

                tv_profession_name.setText(title);
                tv_job_type.setText(position);
                // The refresh button is shown only for a recruiting job whose owner is the current
                // user. When user_id is empty, its visibility stays as initData left it.
                if ("0".equals(stat)) {
                    tv_jobs_state.setText("招聘中");
                    btn_close_jobs.setText("关闭职位");
                    if (!TextUtils.isEmpty(UserInfo.user_id)) {
                        if (UserInfo.user_id.equals(com_user_id)) {
                            btn_update_jobs.setVisibility(View.VISIBLE);
                        } else {
                            btn_update_jobs.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tv_jobs_state.setText("已关闭");
                    btn_close_jobs.setText("开放职位");
                    btn_update_jobs.setVisibility(View.GONE);
                }
                //获取城市
                if (!TextUtils.isEmpty(add)) {
                    tv_address.setText(add);
                } else {
                    tv_address.setText("城市不限");
                }
                if (!TextUtils.isEmpty(experience)) {
                    tv_work_time.setText(experience);
                    //拼接分享描述
                    shareContent = "经验：" + experience;
                } else {
                    tv_work_time.setText("经验不限");
                    shareContent = "经验：不限";
                }
                //设置工资
                if (ismy == 1) {
                    //面议
                    tv_salary.setText("面议");
                    shareContent += " 薪资：面议";
                } else {
                    // "0" for both bounds also counts as negotiable. Otherwise the strings are
                    // compared, and parseDouble throws NumberFormatException on non-numeric text.
                    // For example, "3000" and "5000" give getMoney(3000.0) + "-" +
                    // getMoneyAndUnit(5000.0, unit).
                    if ("0".equals(min) && "0".equals(max)) {
                        tv_salary.setText("面议");
                        shareContent += " 薪资：面议";
                    } else {
                        if (TextUtils.equals(min, max)) {
                            tv_salary.setText(MoneyFormatUtils.getMoneyAndUnit(Double.parseDouble(max), is_salary));
                            //分享描述
                            shareContent += " 薪资：" + MoneyFormatUtils.getMoneyAndUnit(Double.parseDouble(max), is_salary);
                        } else {
                            tv_salary.setText(MoneyFormatUtils.getMoney(Double.parseDouble(min)) + "-" + MoneyFormatUtils.getMoneyAndUnit(Double.parseDouble(max), is_salary));
                            //分享描述
                            shareContent += " 薪资：" + MoneyFormatUtils.getMoney(Double.parseDouble(min)) + "-" + MoneyFormatUtils.getMoneyAndUnit(Double.parseDouble(max), is_salary);
                        }
                    }
                }
                if (!TextUtils.isEmpty(education)) {
                    tv_education.setText(education);
                } else {
                    tv_education.setText("学历不限");
                }

                //判断是否显示标签列表
                if ("1".equals(isjz) || "2".equals(isjz) || "1".equals(is_urgent) || "1".equals(is_reward)) {
                    ll_job_label.setVisibility(View.VISIBLE);
                } else {
                    ll_job_label.setVisibility(View.GONE);
                }
                //判断是否显示兼职或者实习标签
                if ("1".equals(isjz) || "2".equals(isjz)) {
                    tv_part_time.setVisibility(View.VISIBLE);
                    if ("1".equals(isjz)) {
                        tv_part_time.setText("兼职");
                    } else if ("2".equals(isjz)) {
                        tv_part_time.setText("实习");
                    }
                } else {
                    tv_part_time.setVisibility(View.GONE);
                }
                //判断是否设置悬赏金额
                if ("1".equals(is_reward)) {
                    tv_reward_money.setText("悬赏金额" + reward + "元");
                    tv_reward_money.setVisibility(View.VISIBLE);
                    // The reward icon is shown only when a reward is set. Its visibility is what
                    // makes the share click show the reward instructions first.
                    iv_share.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(reward_type)) {
                        if ("0".equals(reward_type)){
                            tv_reward_type.setText("(入职即返)");
                        }else{
                            tv_reward_type.setText("(入职" + reward_type + "天即返)");
                        }
                        tv_reward_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_reward_type.setVisibility(View.GONE);
                    }
                } else {
                    tv_reward_money.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    tv_reward_type.setVisibility(View.GONE);
                }
                tv_work_content.setText(content);
                // The map is used only when both coordinates are non-empty and not "0"; otherwise
                // the address is shown as text. x is passed as the first LatLng argument, the
                // latitude, and y as the longitude.
                if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y) || "0".equals(x) || "0".equals(y)) {
                    //隐藏地图，display工作地点
                    tv_work_address.setText("工作地址：" + address);
                    tv_work_address.setVisibility(View.VISIBLE);
                    map_card.setVisibility(View.GONE);
                } else {
                    KLog.e("x---" + x);
                    KLog.e("y---" + y);
                    //获取地图控制器
                    AMap aMap = mapView.getMap();
                    //设置中心点
                    LatLng latLng = new LatLng(Double.parseDouble(x), Double.parseDouble(y));
                    //自定义InfoWindow
                    aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                        //声明自定义View
                        View infoWindow = null;

                        @Override
                        public View getInfoWindow(Marker marker) {
                            if (infoWindow == null) {
                                //计算最大宽度：屏幕宽度减去左右边距之和
                                int maxWidth = getScreenWidth() - DensityUtils.dp2px(JobsDetailsActivity.this, 60);
                                //加载布局
                                infoWindow = LayoutInflater.from(JobsDetailsActivity.this).inflate(R.layout.custom_info_window, null);
                                //查找控件
                                TextView title = infoWindow.findViewById(R.id.title);
                                TextView snippet = infoWindow.findViewById(R.id.snippet);
                                //获取宽度
                                int width = address.length() * DensityUtils.dp2px(JobsDetailsActivity.this, 14);
                                //设置布局参数
                                ViewGroup.LayoutParams params = snippet.getLayoutParams();
                                //如果计算得到的宽度大于最大宽度，则使用最大宽度
                                params.width = width > maxWidth ? maxWidth : width;
                                snippet.setLayoutParams(params);
                                //设置显示文字与gravity
                                //如果计算得到的宽度大于最大宽度则采用起始端对齐，否则居中
                                snippet.setGravity(width > maxWidth ? Gravity.START : Gravity.CENTER);
                                title.setText("工作地址：");
                                snippet.setText(address);
                            }
                            return infoWindow;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }
                    });
                    //添加Marker
                    aMap.addMarker(new MarkerOptions().position(latLng).snippet(address).title("工作地址：")).showInfoWindow();
                    //设置中心点
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    //将坐标转为像素
                    aMap.getProjection().toMapLocation(latLng);
                    //设置InforWindow点击监听
                    aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            boolean gaoDe = OpenMapUtils.isAvilible(JobsDetailsActivity.this, "com.autonavi.minimap");
                            boolean baiDu = OpenMapUtils.isAvilible(JobsDetailsActivity.this, "com.baidu.BaiduMap");
                            boolean tencent = OpenMapUtils.isAvilible(JobsDetailsActivity.this, "com.tencent.map");
                            if (gaoDe) {
                                OpenMapUtils.gaoDe(JobsDetailsActivity.this, address, x, y);
                            } else if (baiDu) {
                                OpenMapUtils.goToBaiduActivity(JobsDetailsActivity.this, address, x, y);
                            } else if (tencent) {
                                OpenMapUtils.gotoTengxun(JobsDetailsActivity.this, address, x, y);
                            } else {
                                showToast("没有发现可用的地图应用");
                            }
                        }
                    });
                    //禁止缩放控件
                    UiSettings uiSettings = aMap.getUiSettings();
                    uiSettings.setZoomControlsEnabled(false);
                    //显示地图，隐藏工作地点
                    tv_work_address.setVisibility(View.GONE);
                    map_card.setVisibility(View.VISIBLE);

                }

                //更新时间或者创建时间
                String create_time = data.getCreate_time();
                String update_time = data.getUpdate_time();
                // Same choice between update and creation time as in initData, but formatted with
                // transferToCN.
                if (!TextUtils.isEmpty(update_time)) {
                    tv_job_post_time.setText(DataTransferUtils.transferToCN(update_time));
                } else {
                    tv_job_post_time.setText(DataTransferUtils.transferToCN(create_time));
                }
            } else {
                showToast(msg);
            }
        } else if (Constants.CLOSE_AND_OPEN_JOBS.equals(response.getUrl())) {
            Gson gson = new Gson();
            CommonBean commonBean = gson.fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                //通知职位刷新
                EventBus.getDefault().post(new RefreshJobsEvent());
                if ("0".equals(stat)) {
                    showToast("关闭职位成功");
                } else {
                    showToast("开发职位成功");
                }
                finish();
            } else {
                showToast(msg);
            }
        } else if (Constants.UPDATE_JOB.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            Gson gson = new Gson();
            CommonBean commonBean = gson.fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (Constants.SUCCESS == code) {
                showToast("刷新成功");
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failed request only stops the indicators. The user gets no message and the current
        // views stay as they are.
        KLog.e(response.getResponseString());
        refreshLayout.finishRefresh();
        dismissLoading();
    }

    /**
     * Runs on the main thread when a RefreshJobsDetailsEvent is posted, and fetches the details
     * again. A null event, or an empty jobId, does nothing besides the loading indicator shown in
     * the second case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshJobsDetails(RefreshJobsDetailsEvent event) {
        if (event != null) {
            showLoading();
            if (!TextUtils.isEmpty(jobId)){
                getJobsDetails();
            }
        }
    }


}
