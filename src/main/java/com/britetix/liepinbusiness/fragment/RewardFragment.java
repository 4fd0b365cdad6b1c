/*
 * Lists reward jobs as a searchable, filterable, paged list, and opens the flow for posting a
 * reward. Any change to a filter (search keyword, a city event, the education popup or the sort
 * popup) resets page to 1 and calls getRewardJob. getRewardJob builds its query from cityCode,
 * education_id, sort and asc plus the text in the search box. All three requests go through one
 * PostPresenter, and their replies come back to success or failed, which branch on the response
 * URL. Education options come from the job-info list, read first from the SPUtils cache and then
 * refreshed from the server; the city list is only stored in SPUtils, and the city screen opens
 * only once that store holds it.
 */
package com.britetix.liepinbusiness.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.CitySelectActivity;
import com.britetix.liepinbusiness.activity.ComHomeEditActivity;
import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.activity.RewardSettingActivity;
import com.britetix.liepinbusiness.adapter.RewardJobsAdapter;
import com.britetix.liepinbusiness.bean.JobsInfoBean;
import com.britetix.liepinbusiness.bean.RewardSortBean;
import com.britetix.liepinbusiness.bean.SearchCityBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.CitySelectEvent;
import com.britetix.liepinbusiness.event.JobsBean;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CommonDialog;
import com.britetix.liepinbusiness.view.RewardEducationShadowPopupView;
import com.britetix.liepinbusiness.view.SortShadowPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardFragment extends BaseFragment implements View.OnClickListener, PostView {

    private PostPresenter presenter;
    /**
     * One-based page of the reward job search. Every new query sets it to 1, the adapter's
     * load-more raises it, and a failed later page lowers it again.
     */
    private int page = 1;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_post)
    ImageView iv_post;

    @BindView(R.id.ll_city)
    LinearLayout ll_city;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.iv_city)
    ImageView iv_city;

    @BindView(R.id.ll_education)
    LinearLayout ll_education;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.iv_education)
    ImageView iv_education;

    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.iv_sort)
    ImageView iv_sort;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    private String cityName;
    /**
     * Sent as "code". It starts from UserInfo.cityCode and is replaced by citySelect; when it is
     * empty no city filter is sent.
     */
    private String cityCode;
    /**
     * Sent as "education_id". It stays null until an option is chosen in the education popup.
     */
    private String education_id;

    /**
     * Options shown by the education popup, with a "不限" entry put first by parseJobInfoList. Each
     * successful parse of a job-info list replaces it.
     */
    private List<JobsInfoBean.DataBean.EducationListBean> education_list = new ArrayList<>();

    /**
     * Both popups are built on first open and reused on later opens.
     */
    private RewardEducationShadowPopupView educationShadowPopupView;
    private SortShadowPopupView sortShadowPopupView;
    /**
     * Order chosen in the sort popup; empty means the default order.
     */
    private String asc;
    /**
     * "reward" whenever asc is non-empty and "" otherwise, so the two are either both sent or both
     * left out.
     */
    private String sort;
    /**
     * A new adapter is made for each first-page result, and later pages are appended to it through
     * addData.
     */
    private RewardJobsAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.reward_fragment_layout;
    }

    @Override
    public void initView() {
        // Dismissed by the first success() or failed() callback, whichever request it belongs to.
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is turned off on the refresh layout because paging runs through the adapter's
        // load-more listener; the layout only handles pull-to-refresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at the first page, so success rebuilds the adapter and
                // drops the old rows.
                page = 1;
                getRewardJob();
            }
        });
        tv_city.setText(UserInfo.cityName);
        cityCode = UserInfo.cityCode;
    }

    @Override
    public void initData() {
        // The three requests go out together. Their replies can come back in any order because
        // success branches on the URL.
        getRewardJob();
        getJobsInfoList();
        getCityData();
        // Cached JSON is parsed with isFromWeb false so it is not written back. It fills
        // education_list before the server reply arrives, and a successful reply then replaces it.
        String jobsInfoList = SPUtils.getJobsInfoList(getActivity());
        if (!TextUtils.isEmpty(jobsInfoList)) {
            parseJobInfoList(jobsInfoList, false);
        }
    }

    /**
     * On success the city list is only stored in SPUtils; the ll_city click checks that store
     * before it opens the city screen.
     */
    private void getCityData() {
        Map<String, Object> searchCityMap = new HashMap<>();
        searchCityMap.put("access_token", AccessTokenUtils.getToken());
        presenter.doNetworkTask(Constants.SEARCH_CITY, searchCityMap);
    }

    /**
     * 获取职位信息列表（其中含学历选项）
     */
    private void getJobsInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.JOBS_INFO_LIST, map);
    }


    /**
     * access_token, page (as a string) and is_reward "1" are always sent, and each filter is added
     * only when it is non-empty. For example, page 2 with a cityCode, no keyword, sort "reward"
     * and asc set sends six keys.
     */
    private void getRewardJob() {
        Map map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("page", page + "");
        map.put("is_reward", "1");
        if (!TextUtils.isEmpty(cityCode))
            map.put("code", cityCode);
        // The keyword is read and trimmed at request time, so a search started by a filter change
        // still includes whatever text is in the box.
        if (!TextUtils.isEmpty(et_search.getText().toString().trim()))
            map.put("keywords", et_search.getText().toString().trim());

        if (!TextUtils.isEmpty(education_id))
            map.put("education_id", education_id);

        if (!TextUtils.isEmpty(sort))
            map.put("sort", sort);

        if (!TextUtils.isEmpty(asc))
            map.put("asc", asc);

        presenter.doNetworkTask(Constants.JOBS_SEARCH, map);
    }


    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // The refresh animation and loading indicator are stopped for every reply, whichever
        // request it answers.
        refreshLayout.finishRefresh();
        dismissLoading();
        if (Constants.JOBS_SEARCH.equals(response.getUrl())) {
            Gson gson = new Gson();
            JobsBean bean = gson.fromJson(response.getResponseString(), JobsBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                List<JobsBean.DataBean> data = bean.getData();
                // On the first page, the empty view or the list is shown, and a fresh adapter
                // holding only this data replaces the old one.
                if (page == 1) {
                    if (data == null || data.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter = new RewardJobsAdapter(R.layout.reward_jobs_item_layout, data, getActivity());
                    // Load-more fires when the list is scrolled to within 5 items of its end.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // The page is raised before the request goes out; a failed reply
                            // lowers it again.
                            page++;
                            getRewardJob();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else if (data != null) {
                    adapter.addData(data);
                }
                // An empty or null page marks the end of the list. For example, if page 3 returns
                // 0 items, the footer shows the end and no page 4 is requested.
                adapter.loadMoreComplete();
                if (data == null || data.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                // A non-success code shows the server message; the list is unchanged. On a later
                // page the page number goes back and the footer offers a retry.
                showToast(msg);
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.JOBS_INFO_LIST.equals(response.getUrl())) {
            // A reply from the server is parsed with isFromWeb true, so successful JSON is cached
            // for the next start.
            parseJobInfoList(response.getResponseString(), true);
        } else if (Constants.SEARCH_CITY.equals(response.getUrl())) {
            Gson gson = new Gson();
            SearchCityBean searchCityBean = gson.fromJson(response.getResponseString(), SearchCityBean.class);
            int code = searchCityBean.getCode();
            String msg = searchCityBean.getMsg();
            if (code == Constants.SUCCESS) {
                // The raw response string is stored rather than the parsed bean.
                SPUtils.setAllCityData(getActivity(), response.getResponseString());
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * On a success code, takes the server's education list and inserts a selected "不限" entry at
     * index 0; only the name and the selected flag are set on that entry. With isFromWeb true, the
     * JSON is also saved to SPUtils. A non-success code leaves education_list as it was and shows
     * no message.
     */
    private void parseJobInfoList(String json, boolean isFromWeb) {
        Gson gson = new Gson();
        JobsInfoBean jobsInfoBean = gson.fromJson(json, JobsInfoBean.class);
        int code = jobsInfoBean.getCode();
        String msg = jobsInfoBean.getMsg();
        if (code == Constants.SUCCESS) {
            if (isFromWeb) {
                SPUtils.setJobsInfoList(getActivity(), json);
            }
            JobsInfoBean.DataBean data = jobsInfoBean.getData();
            JobsInfoBean.DataBean.EducationListBean educationListBean;
            // The list returned by the bean is used directly, so the added entry goes into that
            // same list.
            education_list = data.getEducation_list();
            //添加“不限”
            educationListBean = new JobsInfoBean.DataBean.EducationListBean();
            educationListBean.setName("不限");
            educationListBean.setSelect(true);
            education_list.add(0, educationListBean);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Stops the pull-to-refresh animation and the loading indicator and leaves the list as it
        // is. On a later page the page number goes back and the footer offers a retry.
        refreshLayout.finishRefresh();
        dismissLoading();
        if (Constants.JOBS_SEARCH.equals(response.getUrl()) && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setListener() {
        iv_post.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        ll_education.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        // The keyboard's search action closes the keyboard. Non-empty trimmed text starts a new
        // search at page 1, while empty text shows a toast and sends no request. Returning true
        // consumes the action; any other action returns false and keeps its default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(et_search, getActivity());
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        page = 1;
                        getRewardJob();
                    } else
                        showToast("请输入您要搜索的内容");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_post:
                // Checks are made in this order: no user_token opens login, stat other than "1"
                // shows an authentication toast, and percentage below 60 shows a dialog that leads
                // to company home editing. Otherwise the reward setting screen opens. For example,
                // stat "1" with percentage 59 shows the dialog, while 60 goes straight to the
                // settings screen.
                if (!TextUtils.isEmpty(UserInfo.user_token)) {
                    if ("1".equals(UserInfo.stat)) {
                        if (UserInfo.percentage < 60) {
                            final CommonDialog commonDialog = new CommonDialog(getActivity());
                            commonDialog.setContent("您的公司主页信息还不够完善，请先完善公司主页信息吧");
                            commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                                @Override
                                public void onOk() {
                                    commonDialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ComHomeEditActivity.class);
                                    startActivity(intent);
                                }
                            });
                            commonDialog.show();
                        } else {
                            Intent intent = new Intent(getActivity(), RewardSettingActivity.class);
                            getActivity().startActivity(intent);
                        }

                    } else
                        Toast.makeText(getActivity(), "您还未进行公司认证，请前往认证", Toast.LENGTH_SHORT).show();
                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.ll_city:
                // Needs the city list stored by getCityData; until it is there, a loading toast is
                // shown. The "from" extra "reward" is what citySelect checks, so only events meant
                // for this screen are handled here.
                if (!TextUtils.isEmpty(SPUtils.getAllCityData(getActivity()))) {
                    Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                    intent.putExtra("from", "reward");
                    startActivity(intent);
                } else {
                    showToast("数据加载中...");
                }
                break;
            case R.id.ll_education:
                // The keyboard is closed before either popup is shown.
                KeyBoardUtils.closeKeybord(et_search, getActivity());
                showEducationShadow(ll_education);
                break;
            case R.id.ll_sort:
                KeyBoardUtils.closeKeybord(et_search, getActivity());
                showSortShadow(ll_sort);
                break;
        }

    }

    /**
     * The popup is built once. While it is open its callbacks turn the sort title blue and flip
     * the arrow up, and on dismiss they restore both. Before each show, setData passes the current
     * label and asc so the popup marks the current choice.
     */
    private void showSortShadow(View attachView) {
        if (sortShadowPopupView == null) {
            sortShadowPopupView = (SortShadowPopupView) new XPopup.Builder(getContext())
                    .atView(attachView)  // 依附于所点击的View
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {
                            tv_sort.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                            iv_sort.setImageResource(R.drawable.icon_reward_up_arrow);
                        }

                        @Override
                        public void onDismiss() {
                            tv_sort.setTextColor(getActivity().getResources().getColor(R.color.reward_education_text_color));
                            iv_sort.setImageResource(R.drawable.icon_reward_down_arrow);
                        }
                    })
                    .asCustom(new SortShadowPopupView(getContext()));
            // Choosing an option sets the label, stores asc, derives sort from it and restarts the
            // search at page 1.
            sortShadowPopupView.setOnOkListener(new SortShadowPopupView.OnOkListener() {
                @Override
                public void onOk(String name, String asc) {
                    tv_sort.setText(name);
                    //asc为空时不按赏金排序，使用默认排序
                    if (TextUtils.isEmpty(asc)) {
                        sort = "";
                    } else {
                        sort = "reward";
                    }
                    RewardFragment.this.asc = asc;
                    page = 1;
                    getRewardJob();
                }
            });
        }
        sortShadowPopupView.setData(new RewardSortBean(tv_sort.getText().toString().trim(), asc));
        sortShadowPopupView.show();
    }

    private void showEducationShadow(View attachView) {
        JobsInfoBean.DataBean.EducationListBean baseSelectBean = new JobsInfoBean.DataBean.EducationListBean();
        String educationName = tv_education.getText().toString().trim();
        // A label of "学历" is passed to the popup as "不限" so that entry is marked; any other label
        // is passed as it is.
        if ("学历".equals(educationName)) {
            baseSelectBean.setName("不限");
        } else {
            baseSelectBean.setName(educationName);
        }
        if (educationShadowPopupView == null) {
            // As with the sort popup, it is built once, and its callbacks recolor the title and
            // flip the arrow while it is open.
            educationShadowPopupView = (RewardEducationShadowPopupView) new XPopup.Builder(getContext())
                    .atView(attachView)  // 依附于所点击的View
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {
                            tv_education.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                            iv_education.setImageResource(R.drawable.icon_reward_up_arrow);
                        }

                        @Override
                        public void onDismiss() {
                            tv_education.setTextColor(getActivity().getResources().getColor(R.color.reward_education_text_color));
                            iv_education.setImageResource(R.drawable.icon_reward_down_arrow);
                        }
                    })
                    .asCustom(new RewardEducationShadowPopupView(getContext(), education_list));
            // Choosing an option shows its name, stores its id as education_id and restarts the
            // search at page 1.
            educationShadowPopupView.setOnOkListener(new RewardEducationShadowPopupView.OnOkListener() {
                @Override
                public void onOk(String name, String id) {
                    tv_education.setText(name);
                    education_id = id;
                    page = 1;
                    getRewardJob();
                }
            });
        }
        educationShadowPopupView.setData(baseSelectBean);
        educationShadowPopupView.show();
    }


    /**
     * Runs on the main thread and acts only on events whose from is "reward". cityCode is always
     * replaced, even with an empty code, which drops the city filter. The label changes only when
     * the name is non-empty. The search then restarts at page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelect(CitySelectEvent event) {
        if (event != null && "reward".equals(event.getFrom())) {
            cityCode = event.getCode();
            String name = event.getName();
            if (!TextUtils.isEmpty(name)) {
                tv_city.setText(name);
            }
            page = 1;
            getRewardJob();
        }

    }
}
