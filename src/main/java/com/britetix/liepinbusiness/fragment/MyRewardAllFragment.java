/*
 * Shows the user's reward jobs as a paged list: each request sends the tokens, the user id and the
 * current page number to MY_REWARD_JOB through PostPresenter, which reports back through success
 * or failed. The first page builds a fresh adapter and decides between the list and the empty
 * view; later pages, requested by the adapter's load-more callback, are appended. The page field
 * is the only paging state: it is raised before each load-more request and lowered again when that
 * request fails.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MyRewardAllAdapter;
import com.britetix.liepinbusiness.bean.MyRewardAllBean;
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

public class MyRewardAllFragment extends BaseFragment implements PostView {
    RecyclerView recycler;

    SmartRefreshLayout refreshLayout;

    RelativeLayout rl_empty;

    private PostPresenter presenter;

    private MyRewardAllAdapter adapter;

    /**
     * Page of the most recent request, counted from 1; page 1 means the list is being built from
     * scratch.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.my_reward_all_fragment_layout;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
        getMyAllRewardJob();
    }

    private void getMyAllRewardJob() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        // Sent as a string, for example "2" for the second page.
        map.put("page", page + "");
        KLog.e(map);
        presenter.doNetworkTask(Constants.MY_REWARD_JOB, map);

    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        KLog.e(response.getResponseString());
        try {
            MyRewardAllBean rewardAllBean = new Gson().fromJson(response.getResponseString(), MyRewardAllBean.class);
            int code = rewardAllBean.getCode();
            String msg = rewardAllBean.getMsg();
            if (code == Constants.SUCCESS) {
                List<MyRewardAllBean.DataBean> data = rewardAllBean.getData();
                // Page 1 replaces the adapter, so anything loaded before is dropped.
                if (page == 1) {
                    if (data == null || data.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter = new MyRewardAllAdapter(R.layout.my_reward_all_job_item_layout, data, getActivity());
                    // Load-more fires once the user scrolls to within 5 items of the end of the
                    // list.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // Raise the page before fetching: from page 1 this requests page 2,
                            // and if that fails or returns a non-success code the page drops back
                            // to 1, so the footer retry asks for 2 again.
                            page++;
                            getMyAllRewardJob();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else if (data != null) {
                    adapter.addData(data);
                }
                // Ends the current load-more state; an empty or missing page then marks the list
                // as finished, so no further page is requested.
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
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            rl_empty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        // A failed first page changes nothing; only a failed load-more undoes the page step and
        // shows the retry footer.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
