/*
 * Shows the signed-in user's reward records as a single, unpaged list that keeps only entries
 * whose stat is 0. Pull-to-refresh reloads the whole list. initView sets up the presenter, the
 * list layout and the refresh listener. initData and each refresh go through getEmploy, which
 * posts the tokens and user id to the employ-job endpoint. The fragment passes itself to the
 * presenter as the view, and success parses the JSON reply with Gson, filters it, and installs a
 * fresh adapter, switching to the empty view when nothing is left after filtering.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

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

public class MyRewardInterviewFragment extends BaseFragment implements PostView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private PostPresenter presenter;
    private MyRewardEmployAdapter adapter;

    @Override
    public void initView() {
        // Both success and failed call dismissLoading, so the loading state ends whichever way the
        // first request finishes.
        showLoading();
        // getEmploy uses this presenter, so it must exist before initData or a refresh sends a
        // request.
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more on the refresh layout stays off because the request carries no page field and
        // each reply holds the whole list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getEmploy();
            }
        });
    }

    @Override
    public void initData() {
        getEmploy();
    }

    @Override
    public void setListener() {

    }

    /**
     * UserInfo's static token and id are read when each request is built, so a refresh picks up
     * their current values.
     */
    private void getEmploy() {
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        KLog.e(map);
        presenter.doNetworkTask(Constants.MY_REWARD_EMPLOY_JOB,map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        // Stops the pull-to-refresh animation, and it is also called after the first load that no
        // pull started.
        refreshLayout.finishRefresh();

        MyRewardEmployBean myRewardEmployBean = new Gson().fromJson(response.getResponseString(), MyRewardEmployBean.class);
        int code = myRewardEmployBean.getCode();
        String msg = myRewardEmployBean.getMsg();
        if (code == Constants.SUCCESS){
            List<MyRewardEmployBean.DataBean> list = myRewardEmployBean.getData();
            List<MyRewardEmployBean.DataBean> tempList = new ArrayList<>();
            // A null or empty list skips the loop and leaves tempList empty. For records with
            // stats 0, 1, 0, tempList gets the first and third records.
            if (list!=null&&list.size()>0){
                for (int i=0;i<list.size();i++){
                    //只显示stat为0的记录
                    MyRewardEmployBean.DataBean dataBean = list.get(i);
                    if (dataBean.getStat() == 0){
                        tempList.add(dataBean);
                    }
                }
            }

            // The choice rests on the filtered list, so a reply whose records all have a nonzero
            // stat still shows the empty view.
            if (tempList.size() == 0){
                rl_empty.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }else {
                rl_empty.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
            // A new adapter replaces the old one on every reply, so a refresh redraws the list
            // rather than appending to it.
            adapter = new MyRewardEmployAdapter(R.layout.my_reward_employ_item_layouy,tempList,getActivity(),"interview");
            recycler.setAdapter(adapter);
            adapter.loadMoreComplete();
            // This test uses the unfiltered list, so a reply whose records were all filtered out
            // does not reach loadMoreEnd.
            if (list == null || list.size() == 0){
                adapter.loadMoreEnd();
            }
        }else {
            // For a non-success code, only the server message is shown, and the list and view
            // visibility stay as they were.
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failed request only ends the loading and refresh states, and the rows already shown
        // stay on screen.
        dismissLoading();
        refreshLayout.finishRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.my_reward_interview_fragment_layout;
    }
}
