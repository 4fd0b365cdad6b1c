/*
 * Shows the resumes received for the user's posted jobs as a paged list, with a title dropdown
 * that filters the list by one job. initView sets up the list and pull-to-refresh, and initData
 * sends two requests through a PostPresenter: one for the resume page and one for the full job
 * list. Both replies arrive in success or failed and are told apart by their URL. The resume reply
 * builds or extends the adapter, and the job reply refills the jobs list that the dropdown shows.
 * The fields page and work_id are the state every resume request reads, so each path that
 * refreshes or changes the filter resets page to 1 before asking again.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MyRecruitAdapter;
import com.britetix.liepinbusiness.bean.MyRecruitBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.JobsBean;
import com.britetix.liepinbusiness.event.RefreshMyRecruitEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.DensityUtils;
import com.britetix.liepinbusiness.utils.DividerItemDecoration;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CVSelectPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecruitActivity extends BaseActivity implements PostView, View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Page of resumes to request next; it starts at 1, rises by one on each load-more and goes
     * back one when a later page fails.
     */
    private int page = 1;
    /**
     * Rebuilt on each page-1 reply, so it stays null until the first successful resume reply.
     */
    private MyRecruitAdapter adapter;
    private PostPresenter presenter;
    /**
     * Dropdown entries: a leading "全部" item followed by the posted jobs. The list is cleared and
     * refilled in place and never reassigned, so the object handed to the popup stays the one that
     * gets updated.
     */
    private List<JobsBean.DataBean> jobs = new ArrayList<>();
    /**
     * Built on the first open and reused after that.
     */
    private CVSelectPopupView cvSelectPopupView;
    /**
     * Job id used to filter resumes; when it is null or empty, the request leaves the key out.
     */
    private String work_id;

    public int getLayout() {
        return R.layout.activity_my_recruit;
    }

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, 0, DensityUtils.dp2px(this, 8), getResources().getColor(R.color.big_gray_line)));
        // Paging is driven by the adapter's load-more footer, not by the refresh layout.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets to the first page and re-requests both resumes and jobs, so the
                // list and the dropdown entries are reloaded together.
                showLoading();
                page = 1;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        getMyRecruitData();
        getPostedAllJob();
    }

    /**
     * 获取发布过的所有的工作
     */
    private void getPostedAllJob() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.POSTED_ALL_JOBS, map);
    }

    /**
     * 获取收到的简历
     */
    private void getMyRecruitData() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", page + "");
        // Example: picking a job with id 42 sends work_id "42"; picking "全部" leaves it empty, the
        // key is left out and the list comes back unfiltered.
        if (!TextUtils.isEmpty(work_id)) {
            map.put("work_id",work_id);
        }
        presenter.doNetworkTask(Constants.RECIEVE_CV_LIST, map);
    }

    @Override
    public void setListener() {
        tv_title.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
            case R.id.tv_title:
                // The job list is only filled by a successful POSTED_ALL_JOBS reply, so the
                // dropdown does not open before that reply arrives.
                if (jobs != null && jobs.size() > 0) {
                    showJobShadow(tv_title);
                }
                break;
        }
    }

    private void showJobShadow(TextView tv_title) {
        if (cvSelectPopupView == null) {
            cvSelectPopupView = (CVSelectPopupView) new XPopup.Builder(this)
                    .atView(tv_title)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {
                            iv_arrow.setRotation(180);
                        }

                        @Override
                        public void onDismiss() {
                            iv_arrow.setRotation(0);
                        }
                    })
                    .asCustom(new CVSelectPopupView(this, jobs));
            // Choosing an entry shows its title, sets the filter and reloads from page 1. The "全部"
            // entry carries no id, so it is matched by its title and clears the filter instead.
            cvSelectPopupView.setOnOkListener(new CVSelectPopupView.OnOkListener() {
                @Override
                public void onOk(JobsBean.DataBean bean) {
                    if (bean != null) {
                        tv_title.setText(bean.getTitle());
                        if ("全部".equals(bean.getTitle())) {
                            work_id = "";
                        } else {
                            work_id = bean.getId() + "";
                        }
                        page = 1;
                        getMyRecruitData();
                    }
                }
            });
        }
        cvSelectPopupView.show();
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        // Runs for either reply, so a pull that sent two requests is stopped by whichever reply
        // comes first.
        refreshLayout.finishRefresh();
        if (Constants.RECIEVE_CV_LIST.equals(response.getUrl())) {
            MyRecruitBean bean = new Gson().fromJson(response.getResponseString(), MyRecruitBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                List<MyRecruitBean.DataBean> data = bean.getData();

                // The first page replaces the adapter outright, which also drops any rows from an
                // earlier filter; later pages append to it.
                if (page == 1) {
                    if (data == null || data.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter = new MyRecruitAdapter(R.layout.my_recruit_item_layout, data,this,"receive");
                    // Load-more fires when the list is scrolled to within 5 items of its end.
                    // Example: after page 1 the footer asks for page 2, and an empty page 2 then
                    // marks loading as ended.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getMyRecruitData();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else if (data != null) {
                    adapter.addData(data);
                }
                // Every successful reply closes the current load, and an empty or missing page
                // tells the footer there is nothing more to load.
                adapter.loadMoreComplete();
                if (data == null || data.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                showToast(msg);
                // On a later page the page number goes back and the footer offers a retry.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.POSTED_ALL_JOBS.equals(response.getUrl())) {
            Logger.e(response.getResponseString());
            JobsBean bean = new Gson().fromJson(response.getResponseString(), JobsBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if(code==Constants.SUCCESS){
                // a refresh reloads the whole list, so drop the previous entries first
                jobs.clear();
                // The added "全部" entry is always first and has only a title set; onOk relies on
                // that title to clear the filter.
                JobsBean.DataBean allData=new JobsBean.DataBean();
                allData.setTitle("全部");
                jobs.add(allData);
                jobs.addAll(bean.getData());
            }else{
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        // A failure stops the indicators. The rows and the filter stay as they were; a failed
        // later page of resumes goes back a page and its footer offers a retry.
        refreshLayout.finishRefresh();
        if (Constants.RECIEVE_CV_LIST.equals(response.getUrl()) && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * When a RefreshMyRecruitEvent is delivered on the main thread, the resumes are reloaded from
     * page 1 and the current job filter is kept. The job list is not requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyRecruit(RefreshMyRecruitEvent event) {
        if (event != null) {
            page = 1;
            getMyRecruitData();
        }
    }

}
