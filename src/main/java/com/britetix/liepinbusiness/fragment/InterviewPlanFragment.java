/*
 * Shows a paged list from the INTERVIEW_INVITE_LIST request, sent with type "3" and the user's
 * token and id. initData asks for page 1. Pull-to-refresh asks for page 1 again, and the adapter's
 * load-more footer asks for the next page. success() builds a fresh adapter and toggles the empty
 * view on page 1, and appends items on later pages. failed() and error codes step a later page
 * back so the footer can retry it. newInstance stores its string in the fragment's arguments under
 * "extra".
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

public class InterviewPlanFragment extends BaseFragment implements PostView {
    private static final String KEY = "extra";
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_empty;
    private int page = 1;
    private PostPresenter presenter;
    private InterviewCurrentAdapter adapter;

    /**
     * The string goes into the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static InterviewPlanFragment newInstance(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, extra);
        InterviewPlanFragment interviewPlanFragment = new InterviewPlanFragment();
        interviewPlanFragment.setArguments(bundle);
        return interviewPlanFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.interview_fragment_layout;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout only handles pull-to-refresh; paging goes through the adapter's footer.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the reply build a new adapter, so the old items are
                // dropped rather than appended to.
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
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // No login check is made here; the static UserInfo values are sent as they are.
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("type", "3");
        map.put("page", page + "");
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
        InterviewInviteBean interview = new Gson().fromJson(response.getResponseString(), InterviewInviteBean.class);
        int code = interview.getCode();
        String msg = interview.getMsg();
        if (code == Constants.SUCCESS) {
            List<InterviewInviteBean.DataBean> data = interview.getData();
            // Page 1 always gets a new adapter, even when empty, and an empty first page swaps the
            // list for the empty view.
            if (page == 1) {
                if (data == null || data.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new InterviewCurrentAdapter(R.layout.current_interview_item_layout, data, getActivity());
                // Load-more is asked for when the list comes within five items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Advances before the request. A failed request steps the page back.
                        page++;
                        getInterviewRecord();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (data != null) {
                adapter.addData(data);
            }
            // The footer is reset first. Then an empty page, first or later, ends paging, so an
            // empty page 4 stops any further requests.
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            showToast(msg);
            // On page 1, only the toast shows, and the list keeps what it had.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * A failure stops the refresh spinner and the loading indicator. The list is left unchanged, and
     * a failed later page is given back.
     */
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
}
