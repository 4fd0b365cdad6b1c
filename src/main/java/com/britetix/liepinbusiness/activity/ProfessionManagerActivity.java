/*
 * Lists the company's posted jobs page by page and gives entry points for filtering them and for
 * posting new jobs. getJobsList sends the page number and any active stat and is_reward filters
 * through PostPresenter. success builds a fresh adapter for page 1, wiring load-more to request
 * the next page, and appends each later page. The filter popup passes its choices to parseSelect,
 * which turns them into filter values and reloads from page 1. Posting a job depends on the
 * company's verification state and on how complete its profile is.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.JobsAdapter;
import com.britetix.liepinbusiness.bean.TypeInter;
import com.britetix.liepinbusiness.bean.TypeItemBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.JobsBean;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CommonDialog;
import com.britetix.liepinbusiness.view.JobManagerSelectPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProfessionManagerActivity extends BaseActivity implements View.OnClickListener, PostView {
    RecyclerView recycler;
    /**
     * Profile completion read from the launching intent, 0 if absent; postJob compares it with 60.
     */
    private int percentage;
    private JobsAdapter adapter;
    /**
     * Set to 1 on first load, on refresh and on a filter change. Load-more raises it before each
     * request, and failed lowers it again when a later page does not arrive.
     */
    private int page = 1;
    private PostPresenter presenter;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_empty;
    /**
     * Filter values; null or empty leaves the field out of the request.
     */
    private String stat;
    private String is_reward;

    @Override
    public void initData() {
        percentage = getIntent().getIntExtra("percentage", 0);
        getJobsList(page);

    }

    @Override
    public void initView() {
        tv_more = getTv_more();
        tv_more.setText("筛选");
        setTvTitle("职位管理");
        // The dialog opened here is closed by the first response, in success or failed.
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Paging goes through the adapter's load-more rather than the refresh layout's.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getJobsList(page);

            }
        });
    }

    /**
     * Sends the page as a string along with the user's identity. stat and is_reward are added only
     * when non-empty, so an empty string means no filter.
     */
    public void getJobsList(int pagenum) {

        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("page", pagenum + "");
        map.put("user_id", UserInfo.user_id);
        if (!TextUtils.isEmpty(stat)) {
            map.put("stat", stat);
        }

        if (!TextUtils.isEmpty(is_reward)) {
            map.put("is_reward", is_reward);
        }

        KLog.e(map);
        presenter.doNetworkTask(Constants.MY_POST_JOBS, map);
    }

    @Override
    public void setListener() {
        tv_more.setOnClickListener(this);
        tv_post_job.setOnClickListener(this);
        tv_post_reward_job.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                showSelect(tv_more);
                break;
            case R.id.tv_post_job:
                postJob(false);

                break;
            case R.id.tv_post_reward_job:
                postJob(true);
                break;

        }

    }

    private void postJob(boolean isReward) {
        // Posting is allowed only when UserInfo.stat is "1"; any other value shows an under-review
        // message. After that, a profile at 59 percent opens a dialog leading to
        // ComHomeEditActivity, while 60 or more opens the reward or the normal posting screen.
        if ("1".equals(UserInfo.stat)) {
            if (percentage < 60) {
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setContent("您的公司主页信息还不够完善，请先完善公司主页信息吧");
                commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        commonDialog.dismiss();
                        Intent intent = new Intent(ProfessionManagerActivity.this, ComHomeEditActivity.class);
                        startActivity(intent);

                    }
                });
                commonDialog.show();
            } else {
                if (isReward) {
                    Intent intent = new Intent(this, RewardSettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PostJobsActivity.class);
                    startActivity(intent);
                }


            }
        } else {
            showToast("您的公司认证资料正在审核中，请稍等...");
        }

    }


    @Override
    public void success(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        dismissLoading();
        Gson gson = new Gson();
        // Every response is parsed as a job list, since MY_POST_JOBS is the only request this
        // screen sends.
        JobsBean jobsBean = gson.fromJson(baseResponse.getResponseString(), JobsBean.class);
        int code = jobsBean.getCode();
        String msg = jobsBean.getMsg();
        if (code == Constants.SUCCESS) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            dismissLoading();
            List<JobsBean.DataBean> jobsList = jobsBean.getData();
            KLog.e("jobsList---" + (jobsList == null ? 0 : jobsList.size()) + "page---" + page);

            // Page 1 replaces the adapter, which drops the old rows and their load-more state. The
            // empty view shows when the list is null or has no items.
            if (page == 1) {
                if (jobsList != null && jobsList.size() != 0) {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }

                adapter = new JobsAdapter(R.layout.jobs_manager_item_layout, jobsList, this);
                // Load-more fires when five items remain before the end of the list.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        getJobsList(page);

                    }
                }, recycler);
                recycler.setAdapter(adapter);


            } else if (jobsList != null) {
                adapter.addData(jobsList);

            }
            adapter.loadMoreComplete();

            // A missing or empty page marks the end, so the footer stops asking. For example, if
            // page 4 comes back empty, loadMoreEnd stops further requests and page stays 4.
            if (jobsList == null || jobsList.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            showToast(msg);
            // After its message is shown, a non-success code is handled like a network failure,
            // which also lowers page.
            failed(baseResponse);
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        KLog.e(baseResponse.getUrl());
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        dismissLoading();
        // A later page that did not load is asked for again when its footer is tapped.
        if (page > 1) {
            // For example, if page 3 fails, page drops back to 2, so the next load-more raises it
            // to 3 again.
            page--;
            adapter.loadMoreFail();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_profession_manager;
    }

    TextView tv_more;

    TextView tv_post_job;

    TextView tv_post_reward_job;

    private JobManagerSelectPopupView moreView;
    /**
     * Current filter choices, keyed "0" for job status and "1" for job type. The same map object
     * is handed to the popup and refilled by parseSelect.
     */
    private Map<String, HashSet<TypeInter>> seletMap = new HashMap<>();

    private void showSelect(TextView tv_select) {

        // The popup is built on the first tap and reused afterwards.
        if (moreView == null) {
            moreView = (JobManagerSelectPopupView) new XPopup.Builder(this)
                    .atView(tv_select)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {


                        }

                        @Override
                        public void onDismiss() {


                        }
                    })
                    .asCustom(new JobManagerSelectPopupView(this, seletMap));

            moreView
                    .setOnOkListener(new JobManagerSelectPopupView.OnOkListener() {
                        @Override
                        public void onOk(Map<String, HashSet<TypeInter>> selectEvent) {
                            KLog.e(selectEvent);
                            // A non-null choice marks the filter button in the theme blue and
                            // reloads the list. A null choice only resets the button's colour, so
                            // the current filters and the list stay as they are.
                            if (selectEvent != null) {
                                tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));
                                parseSelect(selectEvent);
                            } else {
                                tv_more.setTextColor(getResources().getColor(R.color.reward_education_text_color));

                            }
                        }
                    });

        }
        moreView.show();
    }

    /**
     * Copies the choices into seletMap, then maps the status set to stat (any to empty, recruiting
     * to "0", closed to "1") and the type set to is_reward (any to empty, ordinary to "0", reward
     * to "1"). Each entry must be a TypeItemBean. If a set holds several entries, the last match
     * in iteration order wins. A key missing from the map leaves that filter unchanged, unless the
     * whole map is empty.
     */
    private void parseSelect(Map<String, HashSet<TypeInter>> selectEvent) {

        if (selectEvent != null) {
            seletMap.clear();
            seletMap.putAll(selectEvent);
            Log.e("parseSelect", "selectEvent:" + seletMap);

            List<TypeInter> list = new ArrayList<>();

            HashSet<TypeInter> listOne = seletMap.get("0");
            if (listOne != null) {
                list.addAll(listOne);
                if (list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {
                        TypeItemBean typeItemBean = (TypeItemBean) list.get(i);
                        String content = typeItemBean.getContent();
                        KLog.e("content--" + content);
                        if ("不限".equals(content)) {
                            stat = "";
                        } else if ("招聘中".equals(content)) {
                            stat = "0";
                        } else if ("已关闭".equals(content)) {
                            stat = "1";

                        }

                    }
                }

            }


            List<TypeInter> list1= new ArrayList<>();

            HashSet<TypeInter> listTwo = seletMap.get("1");
            if (listTwo != null) {
                list1.addAll(listTwo);
                if (list1.size() > 0) {

                    for (int i = 0; i < list1.size(); i++) {
                        TypeItemBean typeItemBean = (TypeItemBean) list1.get(i);
                        String content = typeItemBean.getContent();
                        KLog.e("content--" + content);
                        if ("不限".equals(content)) {
                            is_reward = "";
                        } else if ("普通职位".equals(content)) {
                            is_reward = "0";
                        } else if ("悬赏职位".equals(content)) {
                            is_reward = "1";

                        }

                    }
                }

            }

            if (seletMap.isEmpty()) {
                stat = "";
                is_reward = "";
            }


            // Any filter change restarts from page 1, so success rebuilds the list.
            page = 1;
            getJobsList(page);
            showLoading();
        }


    }

}
