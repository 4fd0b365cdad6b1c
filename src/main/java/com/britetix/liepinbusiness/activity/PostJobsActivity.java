/*
 * Runs the screen where a verified company account fills in a job posting and submits it, either
 * as a new post or as a re-edit of a record passed in the starting Intent. On start it sends three
 * requests through PostPresenter: the remaining posting quota, the option lists for experience,
 * education and salary, and the city list. Each reply returns through success(), which routes on
 * the request URL, caches two replies with SPUtils and fills the picker lists. Fields are filled
 * either by local OptionPickers or by child screens that report back through EventBus subscriber
 * methods, which also hold hidden state such as the position id, salary bounds and address codes.
 * Publishing checks verification and quota, then validates the visible labels. It then turns the
 * labels back into server codes and sends them, with isLoading blocking a second send until
 * success() or failed() answers.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.JobsDetailsBean;
import com.britetix.liepinbusiness.bean.JobsInfoBean;
import com.britetix.liepinbusiness.bean.JurisdictionalNumBean;
import com.britetix.liepinbusiness.bean.SearchCityBean;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.EditInfoEvent;
import com.britetix.liepinbusiness.event.JobsAddressEvent;
import com.britetix.liepinbusiness.event.JobsDescEvent;
import com.britetix.liepinbusiness.event.JobsSelectEvent;
import com.britetix.liepinbusiness.event.RefreshCountEvent;
import com.britetix.liepinbusiness.event.RefreshJobsDetailsEvent;
import com.britetix.liepinbusiness.event.RefreshJobsEvent;
import com.britetix.liepinbusiness.event.SalarySelectEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.EmojiExcludeFilter;
import com.britetix.liepinbusiness.utils.PickerSetUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//发布职位页

public class PostJobsActivity extends BaseActivity implements View.OnClickListener, PostView {

    //职位名称
    @BindView(R.id.et_profession_title)
    EditText et_profession_title;
    //职位类型
    @BindView(R.id.tv_profession)
    TextView tv_profession;
    //工作性质
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    //工作经验
    @BindView(R.id.tv_work_experience)
    TextView tv_work_experience;
    //学历要求
    @BindView(R.id.tv_education)
    TextView tv_education;
    //薪资类型
    @BindView(R.id.tv_salary_type)
    TextView tv_salary_type;
    //期望薪资
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    //工作地址
    @BindView(R.id.tv_address)
    TextView tv_address;
    //悬赏
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    //职业描述
    @BindView(R.id.tv_profession_desc)
    TextView tv_profession_desc;
    //发布按钮
    @BindView(R.id.btn_post)
    Button btn_post;
    //发布规则
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    //职位悬赏
    @BindView(R.id.ll_reward)
    LinearLayout ll_reward;
    @BindView(R.id.ll_education)
    LinearLayout ll_education;
    @BindView(R.id.ll_work_exp)
    LinearLayout ll_work_exp;
    @BindView(R.id.ll_work_type)
    LinearLayout ll_work_type;

    private PostPresenter presenter;
    //工作经验列表
    private List<JobsInfoBean.DataBean.ExperienceListBean> experience_list = new ArrayList<>();
    //学历列表
    private List<JobsInfoBean.DataBean.EducationListBean> education_list = new ArrayList<>();
    //职位列表
    private List<JobsInfoBean.DataBean.PositionListBean> position_list = new ArrayList<>();
    //期望薪资列表
    private List<JobsInfoBean.DataBean.SalaryListBean> salary_list = new ArrayList<>();
    //学历名称列表
    private List<String> educationStrList = new ArrayList<>();
    //工作经验名称列表
    private List<String> experienceStrList = new ArrayList<>();
    //期望薪资名称列表
    private List<String> salaryStrList = new ArrayList<>();
    //职位id
    private String jobId;
    //职位描述
    private String jobsDesc;
    //期望薪资最小值
    private String min;
    //期望薪资最大值
    private String max;
    //标识是否重复提交
    private boolean isLoading = false;
    //标识是否加急
    private boolean urgent = false;
    //工作地点城市名称
    private String cityName;
    //工作地点区域
    private String area;
    //工作地点城市code
    private String cityCode;
    //工作地点区域code
    private String areaCode;
    //工作地点坐标
    private String location;
    //工作地点详细地址
    private String details;
    //经度
    private String longitude;
    //纬度
    private String latitude;
    //编辑时原有的地区名称
    private String add;
    //剩余发布职位数
    private int workNum;
    //是否是面议，点击时传递到薪资面议界面
    private boolean isCheck;
    //悬赏金额
    private String rewardMoney;
    //悬赏返还方式
    private String rewardType;
    //重新编辑时的职位记录id
    private String id;

    @Override
    public void initView() {
        setTvTitle("发布职位");

        // Every request method below calls presenter without a null check, so it has to exist
        // before initData or any event handler sends a request.
        presenter = new PostPresenter(this);
        //过滤emoji表情
        et_profession_title.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // data is null for a fresh posting; a non-null record means re-editing, which also sets id
        // so that postJobs sends it back.
        JobsDetailsBean.DataBean data = (JobsDetailsBean.DataBean) intent.getSerializableExtra("data");
        rewardMoney = intent.getStringExtra("rewardMoney");
        rewardType = intent.getStringExtra("rewardType");
        KLog.e("rewardMoney--" + rewardMoney);

        // rewardType "0" reads as paid on hire and any other value is shown as a day count, e.g.
        // rewardMoney "200" with rewardType "30" shows 200元/入职30天即返; an empty rewardMoney hides
        // the reward row and clears its text.
        if (!TextUtils.isEmpty(rewardMoney)) {
            if ("0".equals(rewardType)) {
                tv_reward.setText(rewardMoney + "元/赏金入职即返");
            } else {
                tv_reward.setText(rewardMoney + "元/入职" + rewardType + "天即返");
            }
            ll_reward.setVisibility(View.VISIBLE);
        } else {
            ll_reward.setVisibility(View.GONE);
            tv_reward.setText("");
        }

        //设置规则
        setRule();
        //获取剩余发布职位数
        getJurisdictionalNum();
        //获取工作性质列表
        getJobsInfoList();
        //获取城市列表
        getCityData();

        //重新编辑职位详情传递过来的数据
        if (data != null) {
            // Kept in the field so postJobs adds it as the "id" parameter; it stays null for a new
            // post, and then no id key is sent.
            id = data.getId();
            String title = data.getTitle();
            jobId = data.getPosition_id();
            String position = data.getPosition();
            // min and max are stored so the salary screen reopens with them and postJobs can
            // resend them unchanged when the salary is not touched again.
            min = data.getMin();
            max = data.getMax();
            int ismy = data.getIsmy();//是否面议，0否 1是
            String is_salary = data.getIs_salary();//薪资待遇
            String isjz = data.getIsjz();//工作性质，0全职 1兼职 2实习
            String address = data.getAddress();
            String experience = data.getExperience();
            String education = data.getEducation();
            jobsDesc = data.getCont();
            String is_reward = data.getIs_reward();//是否悬赏 1是 0否
            String reward = data.getReward();//悬赏金额
            String reward_type = data.getReward_type();//返还方式，0入职即返，其他为入职天数
            // add and areaCode are fallbacks for the location: postJobs uses them only while the
            // address fields from jobsAddress (cityName, area, cityCode) are still empty.
            add = data.getAdd();//地区名称
            areaCode = data.getCodes();//地区code

            et_profession_title.setText(title);
            tv_profession.setText(position);
            // An empty experience or education shows 不限, the label that postJobs treats as no
            // requirement and sends no id for.
            if (!TextUtils.isEmpty(experience)) {
                tv_work_experience.setText(experience);
            } else {
                tv_work_experience.setText("不限");
            }
            if (!TextUtils.isEmpty(education)) {
                tv_education.setText(education);
            } else {
                tv_education.setText("不限");
            }
            // ismy 1 sets isCheck, which makes the salary screen open in negotiable mode and makes
            // postJobs send ismy=1 without bounds; otherwise min "3000" and max "5000" show as
            // 3000元-5000元.
            if (ismy == 1) {
                isCheck = true;
                tv_salary.setText("面议");
            } else {
                tv_salary.setText(min + "元-" + max + "元");
            }
            // A code outside 0 to 2 leaves the label unchanged, and postJobs then sends no isjz
            // unless the label matches one of the three names.
            if ("0".equals(isjz)) {
                tv_work_type.setText("全职");
            } else if ("1".equals(isjz)) {
                tv_work_type.setText("兼职");
            } else if ("2".equals(isjz)) {
                tv_work_type.setText("实习");
            }
            // The is_salary codes 0–3 map to the same labels that postJobs maps back.
            if ("0".equals(is_salary)) {
                tv_salary_type.setText("月薪");
            } else if ("1".equals(is_salary)) {
                tv_salary_type.setText("年薪");
            } else if ("2".equals(is_salary)) {
                tv_salary_type.setText("日薪");
            } else if ("3".equals(is_salary)) {
                tv_salary_type.setText("时薪");
            }

            // The record's own reward replaces the display set from the Intent above, but postJobs
            // still sends rewardMoney and rewardType taken from the Intent, not these record
            // values.
            if ("1".equals(is_reward)) {
                if (!TextUtils.isEmpty(reward)) {
                    if ("0".equals(reward_type)) {
                        tv_reward.setText(reward + "元/赏金入职即返");
                    } else {
                        tv_reward.setText(reward + "元入职" + reward_type + "天即返");
                    }
                    ll_reward.setVisibility(View.VISIBLE);
                } else {
                    ll_reward.setVisibility(View.GONE);
                }
            } else {
                ll_reward.setVisibility(View.GONE);
            }
            // jobsDesc is both what postJobs sends as cont and what the description editor is
            // opened with, while validation reads this label, so both are set from the same value.
            tv_profession_desc.setText(jobsDesc);
            tv_address.setText(address);
        }
    }

    /**
     * 获取剩余发布职位数
     */
    private void getJurisdictionalNum() {
        // The reply sets workNum in success(); refreshCount calls this again whenever a
        // RefreshCountEvent arrives, so the quota gate in onClick uses the latest count received.
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.JURISDICTIONAL_NUM, map);
    }

    /**
     * 获取工作性质列表
     */
    private void getJobsInfoList() {
        // Only the two tokens are sent; the reply provides the names for the pickers and the bean
        // lists that postJobs searches to turn chosen names back into ids.
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.JOBS_INFO_LIST, map);
    }

    /**
     * 获取城市列表
     */
    private void getCityData() {
        // The reply is only stored through SPUtils.setAllCityData; this screen does nothing else
        // with it.
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        presenter.doNetworkTask(Constants.SEARCH_CITY, map);
    }

    /**
     * Dispatches on response.getUrl(); each branch parses the body with Gson and shows the server
     * msg when code differs from Constants.SUCCESS, and replies for any other URL are ignored.
     */
    @Override
    public void success(BaseResponse response) {
        //获取工作性质
        if (response.getUrl().equals(Constants.JOBS_INFO_LIST)) {
            JobsInfoBean jobsInfoBean = new Gson().fromJson(response.getResponseString(), JobsInfoBean.class);
            int code = jobsInfoBean.getCode();
            String msg = jobsInfoBean.getMsg();
            if (code == Constants.SUCCESS) {
                // Caching the raw reply is what opens the position picker, because onClick checks
                // SPUtils.getJobsInfoList for non-null before starting JobsSelectActivity.
                SPUtils.setJobsInfoList(this, response.getResponseString());
                JobsInfoBean.DataBean data = jobsInfoBean.getData();
                // These assignments replace the initial empty lists and may be null, so each loop
                // below checks for null before reading.
                education_list = data.getEducation_list();
                experience_list = data.getExperience_list();
                salary_list = data.getSalary_list();
                position_list = data.getPosition_list();

                // Entries with an empty name are skipped, so a picker index need not match a bean
                // index; that is why postJobs maps the chosen label back by name instead of by
                // position.
                if (experience_list != null && experience_list.size() > 0) {
                    for (int i = 0; i < experience_list.size(); i++) {
                        JobsInfoBean.DataBean.ExperienceListBean bean = experience_list.get(i);
                        String name = bean.getName();
                        if (!TextUtils.isEmpty(name)) {
                            experienceStrList.add(name);
                        }
                    }
                }

                // Education options start with 不限 ahead of the server names; experience gets no
                // such entry here, so 不限 shows there only if the server supplies it or an edited
                // record had no experience.
                educationStrList.add("不限");
                if (education_list != null && education_list.size() > 0) {
                    for (int i = 0; i < education_list.size(); i++) {
                        JobsInfoBean.DataBean.EducationListBean bean = education_list.get(i);
                        String name = bean.getName();
                        if (!TextUtils.isEmpty(name)) {
                            educationStrList.add(name);
                        }
                    }
                }

                if (salary_list != null && salary_list.size() > 0) {
                    for (int i = 0; i < salary_list.size(); i++) {
                        JobsInfoBean.DataBean.SalaryListBean bean = salary_list.get(i);
                        String name = bean.getName();
                        if (!TextUtils.isEmpty(name)) {
                            salaryStrList.add(name);
                        }
                    }
                }
            } else {
                showToast(msg);
            }
            //发布职位
        } else if (response.getUrl().equals(Constants.POST_JOBS)) {
            KLog.e(response.getResponseString());
            // Cleared before parsing, so the publish button accepts taps again whether the server
            // accepts or rejects the post.
            isLoading = false;
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("发布成功");
                //结束重新填写悬赏信息、设置悬赏额界面
                ActivityManager.getAppManager().finishActivity(RewardSettingActivity.class);
                //刷新招聘详情页和招聘主页数据
                EventBus.getDefault().post(new RefreshJobsDetailsEvent());
                EventBus.getDefault().post(new RefreshJobsEvent());
                finish();
            } else {
                showToast(msg);
            }
            //获取城市列表
        } else if (Constants.SEARCH_CITY.equals(response.getUrl())) {
            SearchCityBean cityBean = new Gson().fromJson(response.getResponseString(), SearchCityBean.class);
            int code = cityBean.getCode();
            String msg = cityBean.getMsg();
            if (code == Constants.SUCCESS) {
                // Nothing else happens on success; the data is only cached.
                SPUtils.setAllCityData(this, response.getResponseString());
            } else {
                showToast(msg);
            }
            //获取剩余发布职位数
        } else if (Constants.JURISDICTIONAL_NUM.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            JurisdictionalNumBean bean = new Gson().fromJson(response.getResponseString(), JurisdictionalNumBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            // On a failed call, or when data is null, workNum keeps its previous value, which is 0
            // before any reply, and the publish button then sends the user to
            // MyJurisdictionalActivity.
            if (code == Constants.SUCCESS) {
                JurisdictionalNumBean.DataBean data = bean.getData();
                if (data != null) {
                    workNum = data.getWorkNum();
                }
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * Every failed request shows the same message; only a failed publish clears isLoading, since
     * no other request sets it.
     */
    @Override
    public void failed(BaseResponse response) {
        showToast("请求出错了");
        if (response.getUrl().equals(Constants.POST_JOBS)) {
            isLoading = false;
        }
    }

    /**
     * The reward row gets no listener, so its content comes only from the Intent extras or the
     * edited record.
     */
    @Override
    public void setListener() {
        tv_profession.setOnClickListener(this);
        tv_work_type.setOnClickListener(this);
        tv_work_experience.setOnClickListener(this);
        tv_education.setOnClickListener(this);
        tv_salary_type.setOnClickListener(this);
        tv_salary.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_profession_desc.setOnClickListener(this);
        btn_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //职位类型
            case R.id.tv_profession:
                // Readiness is judged by the cached string, not by position_list; the list itself
                // is passed as the jobType extra, and the choice comes back through jobsSelect.
                String jobsInfoStr = SPUtils.getJobsInfoList(this);
                if (jobsInfoStr != null) {
                    Intent intent = new Intent(this, JobsSelectActivity.class);
                    intent.putExtra("jobType", (Serializable) position_list);
                    startActivity(intent);
                } else {
                    showToast("数据加载中...");
                }
                break;
            //工作性质
            case R.id.tv_work_type:
                // These labels must match the strings postJobs maps to isjz: 全职 0, 兼职 1, 实习 2.
                String[] workTypeArr = new String[]{"全职", "兼职", "实习"};
                OptionPicker workTypePicker = new OptionPicker(this, workTypeArr);
                PickerSetUtils.setPicker(workTypePicker, this, tv_work_type.getText().toString().trim());
                workTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tv_work_type.setText(item);
                    }
                });
                workTypePicker.show();
                break;
            //工作经验
            case R.id.tv_work_experience:
                // This list and the education list stay empty until the JOBS_INFO_LIST reply
                // arrives, so earlier taps only show the loading toast.
                if (experienceStrList != null && experienceStrList.size() > 0) {
                    String[] strings = new String[experienceStrList.size()];
                    experienceStrList.toArray(strings);
                    OptionPicker experiencePicker = new OptionPicker(this, strings);
                    PickerSetUtils.setPicker(experiencePicker, this, tv_work_experience.getText().toString().trim());
                    experiencePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_work_experience.setText(item);
                        }
                    });
                    experiencePicker.show();
                } else {
                    showToast("数据加载中...");
                }
                break;
            //学历要求
            case R.id.tv_education:
                if (educationStrList != null && educationStrList.size() > 0) {
                    String[] educationArr = new String[educationStrList.size()];
                    educationStrList.toArray(educationArr);
                    OptionPicker educationPicker = new OptionPicker(this, educationArr);
                    PickerSetUtils.setPicker(educationPicker, this, tv_education.getText().toString().trim());
                    educationPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_education.setText(item);
                        }
                    });
                    educationPicker.show();
                } else {
                    showToast("数据加载中...");
                }
                break;
            //薪资类型
            case R.id.tv_salary_type:
                // These labels must match postJobs' is_salary mapping: 月薪 0, 年薪 1, 日薪 2, 时薪 3.
                String[] salaryTypeStr = new String[]{"月薪", "年薪", "日薪", "时薪"};
                OptionPicker salaryTypePicker = new OptionPicker(this, salaryTypeStr);
                PickerSetUtils.setPicker(salaryTypePicker, this, tv_salary_type.getText().toString().trim());
                salaryTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Picking a different unit clears the range and both bounds, since they
                        // were chosen for the old unit; the empty salary label then makes
                        // checkInputJobsInfo ask for a new range, while isCheck is left as it was.
                        if (!item.equals(tv_salary_type.getText().toString().trim())) {
                            tv_salary.setText("");
                            tv_salary.setHint("请选择期望薪资");
                            min = "";
                            max = "";
                        }
                        tv_salary_type.setText(item);
                    }
                });
                salaryTypePicker.show();
                break;
            //期望薪资
            case R.id.tv_salary:
                Intent intent = new Intent(this, SelectSalaryActivity.class);
                intent.putExtra("salaryType", tv_salary_type.getText().toString().trim());
                // min and max must be numeric strings here for parseInt; an empty value or "0" is
                // not forwarded, so the salary screen opens without that bound, while isCheck is
                // always sent.
                if (!TextUtils.isEmpty(min) && Integer.parseInt(min) != 0) {
                    intent.putExtra("min", min);
                }
                if (!TextUtils.isEmpty(max) && Integer.parseInt(max) != 0) {
                    intent.putExtra("max", max);
                }
                intent.putExtra("isCheck", isCheck);
                startActivity(intent);
                break;
            //工作地址
            case R.id.tv_address:
                // Only the previous detailed address goes to the location screen; the full result
                // returns through jobsAddress.
                Intent intentL = new Intent(this, WorkLocationActivity.class);
                intentL.putExtra("details", details);
                startActivity(intentL);
                break;
            //职位描述
            case R.id.tv_profession_desc:
                Intent descIntent = new Intent(this, WorkDescActivity.class);
                descIntent.putExtra("jobsDesc", jobsDesc);
                startActivity(descIntent);
                break;
            //发布
            case R.id.btn_post:
                // The checks run in order: company verification (UserInfo.stat "1"), then
                // remaining quota, then the in-flight flag; only when all three pass does postJobs
                // validate and send.
                String stat = UserInfo.stat;
                if ("1".equals(stat)) {
                    // Because workNum starts at 0, a tap before the quota reply arrives leads to
                    // the exchange screen even if the account has posts left.
                    if (workNum < 1) {
                        showToast("您的发布职位权限次数不足，请前往兑换");
                        Intent intent1 = new Intent(this, MyJurisdictionalActivity.class);
                        startActivity(intent1);
                    } else {
                        if (isLoading) {
                            Toast.makeText(this, "职位发布中，请稍等", Toast.LENGTH_SHORT).show();
                        } else {
                            postJobs();
                        }
                    }
                } else {
                    showToast("您还未进行公司认证，请前往认证");
                }
                break;
        }
    }

    /**
     * 发布职位
     */
    private void postJobs() {
        // isLoading is set only after every check passes, so a rejected form never blocks the next
        // tap; the else branch at the end clears it on that path as well.
        if (checkInputJobsInfo()) {
            isLoading = true;
            Map<String, Object> map = new HashMap<>();
            // The label is turned back into an id by name, and 不限 sends no experience_id at all;
            // the loop has no break, so if two entries share a name the last one's id is sent.
            String experienceStr = tv_work_experience.getText().toString().trim();
            if (!"不限".equals(experienceStr)) {
                if (experience_list != null && experience_list.size() > 0) {
                    for (int i = 0; i < experience_list.size(); i++) {
                        JobsInfoBean.DataBean.ExperienceListBean bean = experience_list.get(i);
                        String name = bean.getName();
                        int experience_id = bean.getExperience_id();
                        if (experienceStr.equals(name)) {
                            map.put("experience_id", experience_id + "");
                        }
                    }
                }
            }

            // Same name-to-id lookup for education: 不限 omits education_id, and the last entry with
            // a matching name wins.
            String educationStr = tv_education.getText().toString().trim();
            if (!"不限".equals(educationStr)) {
                if (education_list != null && education_list.size() > 0) {
                    for (int i = 0; i < education_list.size(); i++) {
                        JobsInfoBean.DataBean.EducationListBean bean = education_list.get(i);
                        int education_id = bean.getEducation_id();
                        String name = bean.getName();
                        if (educationStr.equals(name)) {
                            map.put("education_id", education_id + "");
                        }
                    }
                }
            }

            // address is the detailed address shown on screen; it is separate from the region name
            // sent as "add" and the region code sent as "codes".
            String address = tv_address.getText().toString().trim();
            //基本信息
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", UserInfo.user_id);
            map.put("title", et_profession_title.getText().toString().trim());
            map.put("position_id", jobId);

            // After a location pick, cityCode wins over areaCode; when re-editing without a new
            // pick, cityCode is null and the record's codes value is sent; if both are empty, no
            // "codes" key is sent.
            if (!TextUtils.isEmpty(cityCode)) {
                map.put("codes", cityCode);//使用cityCode
            } else if (!TextUtils.isEmpty(areaCode)) {
                map.put("codes", areaCode);//使用areaCode
            }

            // cityName and area are joined with no separator; the edited record's add is used only
            // when either of them is empty, and if all are empty "add" is left out.
            if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(area)) {
                map.put("add", cityName + area);
            } else if (!TextUtils.isEmpty(add)) {
                map.put("add", add);
            }

            map.put("address", address);
            map.put("cont", jobsDesc);//职位描述
            // A negotiable salary sends ismy 1 and no min, max or is_salary; otherwise all three
            // go with ismy 0, and a type label outside the four known ones leaves is_salary out.
            if (isCheck) {
                map.put("ismy", 1 + "");
            } else {
                map.put("ismy", 0 + "");
                map.put("min", min);
                map.put("max", max);
                String salaryType = tv_salary_type.getText().toString().trim();
                //0月薪,1年薪,2日薪,3时薪
                if ("月薪".equals(salaryType)) {
                    map.put("is_salary", 0 + "");
                } else if ("年薪".equals(salaryType)) {
                    map.put("is_salary", 1 + "");
                } else if ("日薪".equals(salaryType)) {
                    map.put("is_salary", 2 + "");
                } else if ("时薪".equals(salaryType)) {
                    map.put("is_salary", 3 + "");
                }
                KLog.e("salaryType--" + salaryType);

            }

            String workType = tv_work_type.getText().toString().trim();
            //工作性质：0全职，1兼职，2实习
            if ("全职".equals(workType)) {
                map.put("isjz", 0 + "");
            } else if ("兼职".equals(workType)) {
                map.put("isjz", 1 + "");
            } else if ("实习".equals(workType)) {
                map.put("isjz", 2 + "");
            }
            //是否紧急,0否,1是
            if (urgent) {
                map.put("is_urgent", 1 + "");
            } else {
                map.put("is_urgent", 0 + "");
            }
            //是否悬赏 1是 0否
            if (!TextUtils.isEmpty(rewardMoney)) {
                // rewardType is passed through unchanged: 0 means paid on hire, and any other
                // value is the number of days after hiring.
                map.put("is_reward", 1 + "");
                map.put("reward", rewardMoney);
                map.put("reward_type", rewardType);
            } else {
                map.put("is_reward", 0 + "");
            }
            // latitude goes out as x and longitude as y; both stay null unless jobsAddress has run
            // during this screen's life.
            map.put("x", latitude);
            map.put("y", longitude);
            // 如果是重新发布，携带id，不重新发布为空
            if (!TextUtils.isEmpty(id)) {
                map.put("id", id);
            }
            KLog.e("map--" + map);
            // The reply comes back to success() under Constants.POST_JOBS, or to failed(), and
            // both clear isLoading.
            presenter.doNetworkTask(Constants.POST_JOBS, map);
        } else {
            isLoading = false;
        }
    }

    /**
     * 输入检查
     */
    private boolean checkInputJobsInfo() {
        // Checks follow the screen's field order and stop at the first empty label with its own
        // toast. They read only displayed text, not hidden state such as jobId or min, so a fresh
        // form with only a title typed stops at 请选择职位类型. The local jobsDesc hides the field of the
        // same name.
        String title = et_profession_title.getText().toString().trim();
        String profession = tv_profession.getText().toString().trim();
        String experience = tv_work_experience.getText().toString().trim();
        String education = tv_education.getText().toString().trim();
        String salary = tv_salary_type.getText().toString().trim();
        String salaryRange = tv_salary.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String workType = tv_work_type.getText().toString().trim();
        String jobsDesc = tv_profession_desc.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            showToast("请填写职位名称");
            return false;
        }

        if (TextUtils.isEmpty(profession)) {
            showToast("请选择职位类型");
            return false;
        }

        if (TextUtils.isEmpty(workType)) {
            showToast("请选择工作性质");
            return false;
        }

        if (TextUtils.isEmpty(experience)) {
            showToast("请选择经验要求");
            return false;
        }

        if (TextUtils.isEmpty(education)) {
            showToast("请选择学历要求");
            return false;
        }

        if (TextUtils.isEmpty(salary)) {
            showToast("请选择薪资类型");
            return false;
        }

        if (TextUtils.isEmpty(salaryRange)) {
            showToast("请选择薪资范围");
            return false;
        }

        if (TextUtils.isEmpty(address)) {
            showToast("请选择地址");
            return false;
        }

        if (TextUtils.isEmpty(jobsDesc)) {
            showToast("请填写职位描述");
            return false;
        }
        return true;
    }

    private void setRule() {
        // The span offsets come from these pieces: msg1 has 11 characters and msg2 has 10, so both
        // spans cover characters 11 to 21, exactly the bracketed rule title.
        String msg1 = "发布职位即表示同意遵守";
        String msg2 = "《职位信息发布规则》";
        String msg3 = "，如违反规则将可能导致您的账号被锁定";
        String s = msg1 + msg2 + msg3;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(s);
        // Only the title range becomes clickable; a tap opens NewsDetailsActivity with the rules
        // page address passed as the url extra.
        builder.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到新闻界面
                Intent intent = new Intent(PostJobsActivity.this, NewsDetailsActivity.class);
                intent.putExtra("url", "http://app.example/index.php/index/details/id/43");
                startActivity(intent);
            }

        }), msg1.length(), (msg1 + msg2).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //设置点击字体颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.application_theme_blue));
        // A plain colour span over the same range as the Clickable, which draws its own colour in
        // updateDrawState.
        builder.setSpan(foregroundColorSpan, msg1.length(), (msg1 + msg2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod, so the
        // rule title would do nothing without the call that follows.
        tv_rule.setText(builder);
        //必须调用下面代码
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Delivered by EventBus on the main thread. jobId is what postJobs sends as position_id, while
     * the label only satisfies validation, so both must be set together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jobsSelect(JobsSelectEvent event) {
        if (event != null) {
            jobId = event.getJobId();
            String jobName = event.getJobName();
            tv_profession.setText(jobName);
            KLog.e("jobId-" + jobId);
        }
    }

    /**
     * The field feeds cont in postJobs and the label feeds validation, so both are taken from the
     * same input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jobsDesc(JobsDescEvent event) {
        if (event != null) {
            jobsDesc = event.getInput();
            tv_profession_desc.setText(jobsDesc);
            KLog.e("jobsDesc--" + jobsDesc);

        }
    }

    /**
     * Every address field is replaced at once, including any null the event carries; a non-empty
     * cityCode or cityName with area then overrides the edited record's codes and add in postJobs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jobsAddress(JobsAddressEvent event) {
        if (event != null) {
            cityName = event.getCityName();
            cityCode = event.getCityCode();
            area = event.getArea();
            areaCode = event.getAreaCode();
            location = event.getLocation();
            details = event.getDetails();
            longitude = event.getLongitude();
            latitude = event.getLatitude();
            tv_address.setText(details);

        }
    }

    /**
     * Only the position label changes, and only for non-empty content from "profession"; jobId is
     * untouched, so position_id still comes from jobsSelect or the edited record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editInfoResult(EditInfoEvent event) {
        if (event != null) {
            String content = event.getContent();
            String from = event.getFrom();

            if ("profession".equals(from)) {
                if (!TextUtils.isEmpty(content)) {
                    tv_profession.setText(content);
                }
            }
        }
    }

    /**
     * A negotiable choice shows 面议 and sets isCheck, keeping min and max, which postJobs then
     * leaves out; otherwise min "4000" and max "6000" show as 4000元-6000元 and isCheck is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void salaryResult(SalarySelectEvent event) {

        if (event != null) {
            if (event.isCheck()) {
                tv_salary.setText("面议");
                isCheck = event.isCheck();
            } else {
                min = event.getMin();
                max = event.getMax();
                String s = min + "元-" + max + "元";
                tv_salary.setText(s);
                isCheck = false;
            }
        }
    }

    /**
     * Fetches the quota again, so workNum reflects any change reported through this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(RefreshCountEvent event) {
        if (event != null) {
            //获取剩余发布职位数
            getJurisdictionalNum();
        }
    }

    /**
     * 可点击的规则文字，无下划线
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * Supplied by setRule; each tap on the span is forwarded to it.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * Replaces the default link look with the jobs_rule_color colour and no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(PostJobsActivity.this, R.color.jobs_rule_color));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_post_jobs;
    }
}
