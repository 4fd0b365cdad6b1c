/*
 * Shows a paged list of StarToMeBean rows fetched from one endpoint with the user's tokens.
 * initData requests the current page. Pull-to-refresh, a login event and a refresh event all reset
 * to page 1 first, while the adapter's load-more listener steps the page forward. success rebuilds
 * the adapter for page 1 and appends later pages. Both success and failed roll the shared page
 * counter back when a later page fails.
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
import com.britetix.liepinbusiness.adapter.StarToMeAdapter;
import com.britetix.liepinbusiness.bean.StarToMeBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.LoginSuccessEvent;
import com.britetix.liepinbusiness.event.StarRefreshEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

public class StarFragment extends BaseFragment implements PostView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private StarToMeAdapter adapter;
    private PostPresenter presenter;
    /**
     * One-based page number, read in success and failed to tell a first load from an appended one.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.star_fragment_layout;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging comes from the adapter's load-more footer, so the refresh layout only handles
        // pull-down.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getStarToMe();
            }
        });
    }

    @Override
    public void initData() {
        getStarToMe();
    }

    /**
     * Sends the tokens, the user id and the current page; the reply arrives in success or failed.
     */
    private void getStarToMe() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("page", "" + page);
        map.put("user_id", UserInfo.user_id);
        KLog.e(map);
        presenter.doNetworkTask(Constants.STAT_TO_ME, map);
    }

    @Override
    public void success(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        // The refresh animation is stopped before parsing, so it ends on both outcomes.
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        StarToMeBean bean = gson.fromJson(baseResponse.getResponseString(), StarToMeBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            List<StarToMeBean.DataBean> data = bean.getData();
            // On the first page, this toggles the empty view and replaces the adapter, which drops
            // rows appended before a refresh.
            if (page == 1) {
                if (data == null || data.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new StarToMeAdapter(R.layout.star_to_me_item_layout, data, getActivity());
                // Load-more fires within five items of the end. The listener advances page, for
                // example from 1 to 2, and requests again.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        getStarToMe();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (data != null) {
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
            // An empty page ends paging; passing true hides the end footer instead of showing it.
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd(true);
            }
        } else {
            showToast(msg);
            // On a later page the page number goes back and the footer offers a retry.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        KLog.e(baseResponse.toString());
        refreshLayout.finishRefresh();
        // A network failure is treated like a rejected reply: a later page rolls back, and a first
        // page keeps the current list.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Runs on the main thread, so it can reload views. Resetting page to 1 makes the reload
     * replace the list rather than append to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        if (event != null) {
            page = 1;
            initData();
        }
    }

    /**
     * Same reset and reload as after login, triggered by a refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newStar(StarRefreshEvent event) {
        if (event != null) {
            page = 1;
            initData();
        }
    }
}
