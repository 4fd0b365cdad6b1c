/*
 * Lists the user's reward entries whose stat is 1, fetched in one unpaged request to
 * MY_REWARD_EMPLOY_JOB through PostPresenter. Each load, the first from initData and later ones
 * from pull-to-refresh, ends in success or failed, and both stop the loading indicator and the
 * refresh animation. success filters the response and builds a new adapter each time, so a refresh
 * replaces the whole list.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MyRewardEmployAdapter;
import com.britetix.liepinbusiness.bean.MyRewardEmployBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRewardEmployFragment extends BaseFragment implements PostView {
    RecyclerView recycler;
    RelativeLayout rl_empty;
    private MyRewardEmployAdapter adapter;

    private PostPresenter presenter;

    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayout() {
        return R.layout.my_reward_employ_fragment_layout;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No paging here: load-more is off and the request carries no page number, so
        // pull-to-refresh is the only way to reload.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getEmploy();
            }
        });
    }

    @Override
    public void initData() {
        getEmploy();
    }

    private void getEmploy() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        KLog.e(map);
        presenter.doNetworkTask(Constants.MY_REWARD_EMPLOY_JOB, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        refreshLayout.finishRefresh();
        MyRewardEmployBean myRewardEmployBean = new Gson().fromJson(response.getResponseString(), MyRewardEmployBean.class);
        int code = myRewardEmployBean.getCode();
        String msg = myRewardEmployBean.getMsg();
        if (code == Constants.SUCCESS) {
            List<MyRewardEmployBean.DataBean> data = myRewardEmployBean.getData();
            // 查看是否有已录用
            List<MyRewardEmployBean.DataBean> employList = new ArrayList<>();
            // Keeps only entries with stat 1; for example, stats 1, 0, 1 give a two-item list, and
            // entries with any other stat are never shown.
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    MyRewardEmployBean.DataBean dataBean = data.get(i);
                    if (dataBean.getStat() == 1) {
                        employList.add(dataBean);
                    }
                }
            }

            // The empty view appears when nothing passes the filter, even if the response itself
            // had entries.
            if (employList.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
            // A new adapter per response, marked "employ", replaces whatever list was shown
            // before.
            adapter = new MyRewardEmployAdapter(R.layout.my_reward_employ_item_layouy, employList, getActivity(), "employ");
            recycler.setAdapter(adapter);
            adapter.loadMoreComplete();
            // Checked against the unfiltered data, so a response whose entries all fail the filter
            // shows the empty view without reaching loadMoreEnd.
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            // A non-success code only shows the server message and keeps the current list.
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // On a network failure the old list stays in place; only the indicators are stopped.
        dismissLoading();
        refreshLayout.finishRefresh();
    }
}
