/*
 * Shows a paged list of interview invitation records. The server filters them by the fixed values
 * type 1, stat 1 and is_reward 1, and only the page number changes between requests.
 * Pull-to-refresh resets to page 1. The adapter's load-more listener raises page, and a failed
 * later page lowers it again so the same page is retried. A first-page reply builds a new adapter
 * and chooses between the list and the empty view, while later pages are appended. newInstance
 * places the given string in the arguments under KEY.
 */
package com.britetix.liepinbusiness.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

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

public class RewardEmployFragment extends BaseFragment implements PostView {
    /**
     * Argument key written by newInstance.
     */
    private static final String KEY = "extra";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private PostPresenter presenter;
    private InterviewRecordAdapter adapter;

    /**
     * Holds the number of the page last requested. After page 2 fails it drops back to 1, so the
     * next load-more asks for page 2 again.
     */
    private int page = 1;

    @Override
    public void initView() {
        // Both success and failed call dismissLoading, so this ends whichever way the first
        // request finishes.
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging comes from the adapter's load-more listener installed in success, not from the
        // refresh layout.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the request makes success take the page-1 branch and rebuild
                // the adapter.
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
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        // These filter values are the same on every request, and only page differs.
        map.put("type","1");
        map.put("page",page+"");
        map.put("stat","1");
        map.put("is_reward","1");
        presenter.doNetworkTask(Constants.INTERVIEW_INVITE_LIST,map);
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

        InterviewInviteBean bean = new Gson().fromJson(response.getResponseString(), InterviewInviteBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS){
            List<InterviewInviteBean.DataBean> data = bean.getData();
            // A page-1 reply, whether from the first load or a refresh, replaces the adapter and
            // so drops any pages appended before.
            if (page == 1) {
                if (data == null || data.size() == 0){
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }else{
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }

                adapter = new InterviewRecordAdapter(R.layout.interview_record_item_layout,data,getActivity());
                // BaseQuickAdapter requests the next page once scrolling comes within 5 items of
                // the end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // page rises before the request, and success or failed lowers it when that
                        // page does not arrive.
                        page++;
                        getInterviewRecord();
                    }
                },recycler);
                recycler.setAdapter(adapter);
            } else if (data != null) {
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0){
                // An empty page ends paging, so the load-more listener is not called again until a
                // refresh builds a new adapter.
                adapter.loadMoreEnd();
            }

        }else {
            showToast(msg);
            // Only later pages touch the adapter here, since a failed first load may leave it
            // null.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // The refresh layout is null once the view bindings are cleared, so it is checked before
        // use.
        if (refreshLayout!=null)
            refreshLayout.finishRefresh();
        dismissLoading();
        // A later page that did not arrive gives its number back; the footer asks for it again when
        // tapped.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.reward_employ_fragment_layout;
    }

    /**
     * Builds the fragment with extra stored in its arguments under KEY.
     */
    public static RewardEmployFragment newInstance(String extra){
        Bundle bundle = new Bundle();
        bundle.putString(KEY,extra);
        RewardEmployFragment rewardEmployFragment = new RewardEmployFragment();
        rewardEmployFragment.setArguments(bundle);
        return rewardEmployFragment;
    }
}
