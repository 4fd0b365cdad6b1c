/*
 * Shows a paged list of interview invitations fetched through PostPresenter. Pull-to-refresh
 * reloads page one, and the adapter's scroll-to-end listener loads the next page. The page field
 * is the shared state: refresh sets it to 1, load-more increments it before the request, and a
 * later page that fails decrements it so the same number is asked for again. success builds a new
 * adapter for page one and appends for later pages. getInterviewRecord uses the presenter created
 * in initView, so initView has to run before initData.
 */
package com.britetix.liepinbusiness.fragment;

import android.os.Bundle;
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
import com.britetix.liepinbusiness.adapter.InterviewRecordAdapter;
import com.britetix.liepinbusiness.bean.InterviewInviteBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterviewRecordFragment extends BaseFragment implements PostView {

    /**
     * Argument key under which newInstance stores the title.
     */
    private static final String KEY = "extra";
    private PostPresenter presenter;
    /**
     * Number of the page last requested, starting at 1; a reply while this is 1 replaces the list,
     * any other value appends to it.
     */
    private int page = 1;
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_empty;

    private InterviewRecordAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.interview_fragment_layout;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off the layout's own load-more so paging comes only from the adapter listener that
        // success installs.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success build a new adapter instead of appending
                // to the old one.
                page = 1;
                getInterviewRecord();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        getInterviewRecord();
    }

    /**
     * Sends one request for the current value of page; the reply comes back through success or
     * failed.
     */
    private void getInterviewRecord() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", AccessTokenUtils.getToken());
        paramsMap.put("user_token", UserInfo.user_token);
        paramsMap.put("user_id", UserInfo.user_id);
        paramsMap.put("type", "1");
        // The page goes out as decimal text, e.g. page 3 is sent as "3".
        paramsMap.put("page", page + "");
        presenter.doNetworkTask(Constants.INTERVIEW_INVITE_LIST, paramsMap);
    }

    @Override
    public void success(BaseResponse object) {
        KLog.e(object.getResponseString());
        // Runs before the view check, so the loading indicator is hidden even for a reply that
        // arrives after the view is gone.
        dismissLoading();
        // The views are gone once the fragment's view is destroyed, so a late reply has nothing
        // to show.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        InterviewInviteBean bean = gson.fromJson(object.getResponseString(), InterviewInviteBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            List<InterviewInviteBean.DataBean> planList = bean.getData();
            // Page one, from the first load or a refresh, shows the empty panel or the list
            // depending on whether any items came back, and replaces the adapter so earlier pages
            // are dropped.
            if (page == 1) {
                if (planList == null || planList.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new InterviewRecordAdapter(R.layout.interview_record_item_layout, planList, getActivity());
                // The adapter asks for more when the list scrolls to within five items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Incremented before the request so getInterviewRecord sends the next
                        // number; success and failed read the same field to tell page one from a
                        // later page.
                        page++;
                        getInterviewRecord();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (planList != null) {
                adapter.addData(planList);
            }
            // Every successful reply ends the loading footer; an empty or missing list then marks
            // the end so no more pages are requested. For example, full pages 1 and 2 followed by
            // an empty page 3 leave page at 3 and loading ended.
            adapter.loadMoreComplete();
            if (planList == null || planList.size() == 0) {
                adapter.loadMoreEnd();
            }

        } else {
            showToast(msg);
            // A server error on a later page rolls back the counter just as a network failure
            // does; on page one the toast is the only feedback.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        dismissLoading();
        // A later page that did not arrive gives its number back; the footer asks for it again when
        // tapped.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Creates the fragment with the title stored under KEY in its arguments.
     */
    public static InterviewRecordFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(KEY, title);
        InterviewRecordFragment fragment = new InterviewRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
