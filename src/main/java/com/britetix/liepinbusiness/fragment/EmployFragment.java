/*
 * Shows a pageable list of interview-invite records, requested with type 1, stat 1 and is_reward 0
 * through a PostPresenter whose replies arrive in success or failed. initView shows a loading
 * indicator and prepares the presenter, list and pull-to-refresh before initData requests page 1.
 * The page counter then decides whether a reply rebuilds the list or extends it, and it steps back
 * when a later page fails.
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

public class EmployFragment extends BaseFragment implements PostView {
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    /**
     * Page to request next, counting up from 1; raised by the adapter's load-more callback and
     * lowered again when that page fails.
     */
    private int page = 1;
    private static final String KEY = "extra";
    private PostPresenter presenter;
    private InterviewRecordAdapter adapter;
    RelativeLayout rl_empty;

    @Override
    public int getLayout() {
        return R.layout.employ_fragment_layout;
    }

    @Override
    public void initView() {
        // Either reply handler dismisses this indicator, including a reply that arrives after the
        // view is gone.
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the adapter's footer pages the list; the refresh layout handles pull-to-refresh
        // alone.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1, so the reply builds a new adapter instead of
                // appending.
                page = 1;
                getInterviewRecord();
            }
        });
    }

    @Override
    public void initData() {
        getInterviewRecord();
    }

    @Override
    public void setListener() {
    }

    private void getInterviewRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        //1:面试邀请
        map.put("type", "1");
        map.put("page", "" + page);
        map.put("stat", "1");
        //0:未反馈
        map.put("is_reward", "0");
        presenter.doNetworkTask(Constants.INTERVIEW_INVITE_LIST, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        // The views are gone once the fragment's view is destroyed, so a late reply has nothing
        // to show.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        InterviewInviteBean bean = gson.fromJson(response.getResponseString(), InterviewInviteBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            List<InterviewInviteBean.DataBean> list = bean.getData();
            // A page 1 reply replaces the adapter outright. It shows either the list or the
            // empty-state layout depending on whether any records came back.
            if (page == 1) {
                if (list == null || list.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new InterviewRecordAdapter(R.layout.interview_record_item_layout, list, getActivity());
                // Asks for the next page when scrolling reaches five items from the end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        getInterviewRecord();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (list != null) {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // An empty or missing page, whichever page it is, ends paging so the footer stops
            // requesting more.
            if (list == null || list.size() == 0) {
                adapter.loadMoreEnd();
            }

        } else {
            showToast(msg);
            // Only later pages roll back: if page 4 fails the counter drops to 3, and the footer
            // retry raises it to 4 again. A rejected page 1 just shows the message.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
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
     * Puts the text into the fragment's arguments, which survive the fragment being recreated.
     */
    public static EmployFragment newInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, text);
        EmployFragment employFragment = new EmployFragment();
        employFragment.setArguments(bundle);
        return employFragment;
    }
}
