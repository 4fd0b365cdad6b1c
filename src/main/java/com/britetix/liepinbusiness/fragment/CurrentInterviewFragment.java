/*
 * Shows a pageable list of interview-invite records, requested with type 2 through a PostPresenter
 * whose replies arrive in success or failed. initView prepares the presenter, the list and
 * pull-to-refresh, and initData then asks for page 1. The shared page counter decides whether a
 * reply replaces the list or is appended to it. The adapter footer raises the counter for
 * load-more, and a later page that fails steps it back so it can be retried.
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
import com.britetix.liepinbusiness.adapter.InterviewCurrentAdapter;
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

public class CurrentInterviewFragment extends BaseFragment implements PostView {
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1; raised before a load-more request and lowered when that
     * page fails.
     */
    private int page = 1;
    private static final String KEY = "extra";
    private PostPresenter presenter;
    private InterviewCurrentAdapter adapter;
    RelativeLayout rl_empty;

    @Override
    public int getLayout() {
        return R.layout.interview_fragment_layout;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The refresh layout's own load-more is switched off because paging is driven by the
        // adapter's load-more listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1, whose reply rebuilds the adapter and
                // drops the pages already shown.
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
        //2.面试中
        map.put("type", "2");
        map.put("page", "" + page);
        presenter.doNetworkTask(Constants.INTERVIEW_INVITE_LIST, map);
        KLog.e(map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // This runs before the view check, so the loading indicator is closed even when the reply
        // is discarded.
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
            // Page 1 comes from the first load or from a refresh. A fresh adapter replaces the old
            // one, and an empty or missing list swaps the recycler for the empty-state layout.
            if (page == 1) {
                if (list == null || list.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new InterviewCurrentAdapter(R.layout.current_interview_item_layout, list, getActivity());
                // The footer asks for the next page once scrolling comes within five items of the
                // end of the list.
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
            // Clears the footer's loading state. An empty or missing list, on page 1 too, then
            // marks the end so no further page is requested.
            adapter.loadMoreComplete();
            if (list == null || list.size() == 0) {
                adapter.loadMoreEnd();
            }

        } else {
            showToast(msg);
            // A rejected page 1 only shows the message and keeps the current list. For a later
            // page, say 3, the counter returns to 2, so the next load-more asks for 3 again.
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
     * Stores the text in the arguments bundle under KEY, which Android keeps when it recreates the
     * fragment through its no-argument constructor.
     */
    public static CurrentInterviewFragment newInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, text);
        CurrentInterviewFragment currentInterviewFragment = new CurrentInterviewFragment();
        currentInterviewFragment.setArguments(bundle);
        return currentInterviewFragment;
    }
}
