/*
 * Lists the user's posted jobs requested with stat "1", paged the same way as JobsFragment, which
 * asks the same endpoint for stat "0". Pull-to-refresh and a RefreshJobsEvent both reset page to 1
 * and reload. Scrolling near the end increments page and asks for the next one. A reply with a
 * non-success code is routed into failed, so network and server errors share one path that ends
 * the refresh and rolls back a later page. getJobsList needs the presenter created in initView.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.JobsAdapter;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.JobsBean;
import com.britetix.liepinbusiness.event.RefreshJobsEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobsCloseFragment extends BaseFragment implements PostView {

    private static final String KEY = "extra";
    private PostPresenter presenter;
    /**
     * Page last requested, starting at 1; page one replaces the adapter, any later page appends to
     * it.
     */
    private int page = 1;
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_empty;
    private JobsAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.jobs_fragment_layout;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout's own load-more is off; paging is driven only by the adapter listener set up
        // in success.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting 1 here makes the next success build a new adapter rather than append.
                page = 1;
                getJobsList(page);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        getJobsList(page);
    }

    /**
     * The parameter shadows the field; every caller here passes the field, so the request and the
     * later reply agree on which page is in flight.
     */
    public void getJobsList(int page) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", AccessTokenUtils.getToken());
        paramsMap.put("user_token", UserInfo.user_token);
        paramsMap.put("page", page + "");
        paramsMap.put("user_id", UserInfo.user_id);
        // JobsFragment sends "0" here, which is the only difference in the request between the two
        // fragments.
        paramsMap.put("stat", "1");
        KLog.e(paramsMap);
        presenter.doNetworkTask(Constants.MY_POST_JOBS, paramsMap);
    }

    @Override
    public void success(BaseResponse object) {
        Gson gson = new Gson();
        JobsBean bean = gson.fromJson(object.getResponseString(), JobsBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        // The refresh and the loading indicator are ended only in this branch; otherwise failed
        // ends them.
        if (code == Constants.SUCCESS) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            dismissLoading();
            List<JobsBean.DataBean> jobsList = bean.getData();
            KLog.e("jobsList---" + (jobsList == null ? 0 : jobsList.size()) + "page---" + page);
            // For page one the empty panel is shown when the list is null or empty, and the list
            // is shown otherwise.
            if (page == 1) {

                if (jobsList == null || jobsList.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new JobsAdapter(R.layout.jobs_item_layout, jobsList, getActivity());
                // Load-more is requested when the list scrolls to within five items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Increments first, so a failure can decrement it back and the footer's
                        // retry asks for the same page.
                        page++;
                        getJobsList(page);
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (jobsList != null) {
                adapter.addData(jobsList);
            }
            // An empty or missing page after a successful reply ends load-more for good; e.g. page
            // 4 coming back empty leaves page at 4 and the footer showing the end.
            adapter.loadMoreComplete();
            if (jobsList == null || jobsList.size() == 0) {
                adapter.loadMoreEnd();
            }

        } else {
            showToast(msg);
            // Handing the response to failed also ends the refresh, hides loading and rolls back a
            // later page number.
            failed(object);
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        KLog.e(baseResponse.getUrl());
        // Checked because the view can be destroyed before a reply arrives.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        dismissLoading();
        // A later page that did not load is asked for again when its footer is tapped.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * EventBus delivers this on the main thread while the fragment is registered, and it reloads
     * from page one just as a pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshJobs(RefreshJobsEvent event) {
        if (event != null) {
            page = 1;
            getJobsList(page);
        }
    }

}
