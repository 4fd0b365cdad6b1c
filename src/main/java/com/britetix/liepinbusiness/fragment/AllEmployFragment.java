/*
 * Shows the company's hired candidates in a paged list. The first page loads when the view is
 * created and again on pull-to-refresh, and later pages load through the adapter's load-more
 * footer. Every request goes through PostPresenter to EMPLOY_CV_LIST with the current page, and
 * the reply comes back in success or failed. Page 1 replaces the adapter and toggles the empty
 * view, while later pages append. A failed later page rolls the counter back, so a retry asks for
 * the same page again.
 */
package com.britetix.liepinbusiness.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.InterviewRecordAdapter;
import com.britetix.liepinbusiness.bean.InterviewInviteBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部录用: every hired candidate of this company (EMPLOY_CV_LIST), paged like its sibling tabs.
 */
public class AllEmployFragment extends BaseFragment implements PostView {
    private static final String KEY = "extra";
    /**
     * These views are filled by AllEmployFragment_ViewBinding on bind and set back to null on
     * unbind, so they are null after onDestroyView.
     */
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_empty;
    private PostPresenter presenter;
    private InterviewRecordAdapter adapter;
    /**
     * Holds the page last requested, starting at 1; it is raised before each load-more request and
     * lowered again if that page fails.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.employ_fragment_layout;
    }

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout's own load-more is off because paging comes from the adapter's load-more
        // listener instead.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getEmployList();
            }
        });
    }

    @Override
    public void initData() {
        getEmployList();
    }

    @Override
    public void setListener() {
    }

    /**
     * Sends the shared login fields plus the current page; the result arrives asynchronously in
     * success or failed.
     */
    private void getEmployList() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", "" + page);
        presenter.doNetworkTask(Constants.EMPLOY_CV_LIST, map);
    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        // The views are gone once the fragment's view is destroyed, so a late reply has nothing
        // to show.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        InterviewInviteBean bean = new Gson().fromJson(response.getResponseString(), InterviewInviteBean.class);
        // On a non-success code, a later page is undone and its footer marked failed; for page 1
        // the list already shown stays as it was.
        if (bean.getCode() != Constants.SUCCESS) {
            showToast(bean.getMsg());
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
            return;
        }
        List<InterviewInviteBean.DataBean> list = bean.getData();
        // Page 1 builds a fresh adapter, so a refresh drops all earlier pages; e.g. after pages 1
        // to 3, a pull leaves only the new page 1.
        if (page == 1) {
            boolean empty = list == null || list.size() == 0;
            rl_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
            recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
            adapter = new InterviewRecordAdapter(R.layout.interview_record_item_layout, list, getActivity());
            // Asks for the next page once scrolling comes within five rows of the end of the list.
            adapter.setPreLoadNumber(5);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    getEmployList();
                }
            }, recycler);
            recycler.setAdapter(adapter);
        } else if (list != null) {
            adapter.addData(list);
        }
        adapter.loadMoreComplete();
        // An empty or missing page marks the end, so the footer stops asking for more.
        if (list == null || list.size() == 0) {
            adapter.loadMoreEnd();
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

    public static AllEmployFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, title);
        AllEmployFragment fragment = new AllEmployFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
