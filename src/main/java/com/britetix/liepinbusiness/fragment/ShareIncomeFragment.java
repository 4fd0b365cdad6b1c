/*
 * Shows a paged list of share income for either the "cash" or the "MDC" kind, chosen by the title
 * passed to newInstance. initData reads that title and asks for page 1. Pull-to-refresh resets to
 * page 1, and the adapter's load-more listener steps the page forward. PostPresenter answers
 * through success or failed: page 1 replaces the adapter and later pages are appended to it. The
 * shared page counter is rolled back when a later page fails, so that page can be asked for again.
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
import com.britetix.liepinbusiness.adapter.MyShareIncomeAdapter;
import com.britetix.liepinbusiness.bean.MyShareIncomeBean;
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

import butterknife.BindView;

public class ShareIncomeFragment extends BaseFragment implements PostView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private MyShareIncomeAdapter adapter;
    private PostPresenter presenter;
    /**
     * One-based page number sent with each request. success and failed read it to tell a first
     * load from an appended page, so it must still hold the requested page when the reply arrives.
     */
    private int page = 1;
    /**
     * Read from the arguments in initData. It picks the endpoint in getShareIncome and is handed
     * to the adapter.
     */
    private String title;
    /**
     * Bundle key shared by newInstance, which writes the title, and initData, which reads it back.
     */
    private static final String KEY = "extra";

    @Override
    public int getLayout() {
        return R.layout.share_income_fragment_layout;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-up loading on the refresh layout is off because paging is driven by the adapter's
        // load-more listener, which is set in success.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes success rebuild the adapter instead of appending, so the
                // refreshed rows replace the old ones.
                page = 1;
                getShareIncome();
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments, title stays null and getShareIncome matches neither endpoint.
        if (arguments != null) {
            title = arguments.getString(KEY);
            KLog.e("title---" + title);
        }
        getShareIncome();
    }

    /**
     * Builds the request from the stored tokens, the user id and the current page, then posts it
     * to the endpoint for the current title. Only "cash" and "MDC" map to an endpoint; any other
     * title sends nothing.
     */
    public void getShareIncome() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("page", "" + page);
        map.put("user_id", UserInfo.user_id);
        KLog.e(map);
        if ("cash".equals(title)) {
            presenter.doNetworkTask(Constants.MY_SHARE_INCOME, map);
        } else if ("MDC".equals(title)) {
            presenter.doNetworkTask(Constants.MY_SHARE_MDC_INCOME, map);
        }
    }

    /**
     * Stores the title in the arguments bundle, which the fragment reads back in initData.
     */
    public static ShareIncomeFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, title);
        ShareIncomeFragment fragment = new ShareIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void success(BaseResponse baseResponse) {
        // The refresh animation and loading dialog are closed before parsing, so they stop
        // whichever branch follows.
        refreshLayout.finishRefresh();
        dismissLoading();
        // The URL in the reply tells which endpoint answered. Both branches parse the same bean
        // and differ only in this match.
        if (Constants.MY_SHARE_INCOME.equals(baseResponse.getUrl())) {
            KLog.e(baseResponse.getResponseString());
            MyShareIncomeBean bean = new Gson().fromJson(baseResponse.getResponseString(), MyShareIncomeBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                List<MyShareIncomeBean.DataBean> data = bean.getData();
                // On the first page, the empty view replaces the list when there are no rows. A
                // new adapter replaces any earlier one, so a refresh drops previously appended
                // pages.
                if (page == 1) {
                    if (data == null || data.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter = new MyShareIncomeAdapter(R.layout.my_share_income_item_layout, data,title);
                    // Load-more fires once the user scrolls within five items of the end. Its
                    // listener bumps page and requests again; for example, after page 1 the next
                    // call asks for page 2.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getShareIncome();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else if (data != null) {
                    adapter.addData(data);
                }
                adapter.loadMoreComplete();
                // An empty page marks the end, so the footer stops asking for more.
                if (data == null || data.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                showToast(msg);
                // For a rejected later page such as page 3, page drops back to 2 and the footer
                // shows a failure, so the next load-more asks for page 3 again. A rejected first
                // page keeps the current list.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.MY_SHARE_MDC_INCOME.equals(baseResponse.getUrl())) {
            KLog.e(baseResponse.getResponseString());
            MyShareIncomeBean bean = new Gson().fromJson(baseResponse.getResponseString(), MyShareIncomeBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                List<MyShareIncomeBean.DataBean> data = bean.getData();
                if (page == 1) {
                    if (data == null || data.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter = new MyShareIncomeAdapter(R.layout.my_share_income_item_layout, data,title);
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getShareIncome();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else if (data != null) {
                    adapter.addData(data);
                }
                adapter.loadMoreComplete();
                if (data == null || data.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                showToast(msg);
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        KLog.e(baseResponse.getUrl());
        // A network failure is handled like a rejected reply: the loaders are closed, and a later
        // page rolls back.
        refreshLayout.finishRefresh();
        dismissLoading();
        // A failed later page is asked again when the failed footer is tapped.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
