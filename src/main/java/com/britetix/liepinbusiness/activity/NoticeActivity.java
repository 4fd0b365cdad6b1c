/*
 * Shows a paged list of notices fetched through PostPresenter. initData asks for page 1. Each
 * reply is parsed as a NoticeBean: page 1 builds a new NoticeAdapter, and later pages are appended
 * to it. Pull-to-refresh resets the shared page field to 1, the adapter's load-more callback
 * increments it, and the error paths step it back, so a reply is handled as the page last asked
 * for.
 */
package com.britetix.liepinbusiness.activity;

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
import com.britetix.liepinbusiness.adapter.NoticeAdapter;
import com.britetix.liepinbusiness.bean.NoticeBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知
 */
public class NoticeActivity extends BaseActivity implements PostView {

    /**
     * The three views are filled by the generated binding; rl_empty takes the list's place when
     * page 1 comes back empty.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    RelativeLayout rl_empty;
    /**
     * One-based page sent with each request.
     */
    private int page = 1;
    private PostPresenter presenter;
    private NoticeAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        // The presenter gets this activity as its PostView, so every reply comes back through
        // success or failed.
        presenter = new PostPresenter(this);
        setTvTitle("通知");
        showLoading();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so success rebuilds the adapter instead of
                // appending to it.
                page = 1;
                getNoticeList();
            }
        });
    }

    @Override
    public void initData() {
        getNoticeList();
    }

    private void getNoticeList() {
        Map<String, Object> params = new HashMap<>();
        // The page is sent as text, e.g. page 3 goes as "3", and "is" is always sent as "2".
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("page", page + "");
        params.put("is", "2");
        presenter.doNetworkTask(Constants.NOTICE_LIST, params);
    }

    @Override
    public void success(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        // The loading dialog and the refresh indicator are stopped before parsing, whatever code
        // the reply carries.
        dismissLoading();
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        NoticeBean bean = gson.fromJson(baseResponse.getResponseString(), NoticeBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            NoticeBean.DataBeanX dataBeanX = bean.getData();
            List<NoticeBean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
            // On page 1 an empty or null list shows rl_empty and hides the list, otherwise the
            // reverse; the new adapter is set in both cases.
            if (page == 1) {
                if (dataBeans == null || dataBeans.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new NoticeAdapter(R.layout.notice_item_layout, dataBeans, this);
                // Asks for the next page once scrolling comes within five items of the list's end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is advanced before the request, and the error paths undo this
                        // if the page fails.
                        page++;
                        getNoticeList();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (dataBeans != null) {
                adapter.addData(dataBeans);
            }
            // Each reply closes the current load-more, and an empty or null page marks the end.
            // Example: page 3 returns no items, so the list stops with what pages 1 and 2 gave.
            adapter.loadMoreComplete();
            if (dataBeans == null || dataBeans.size() == 0) {
                adapter.loadMoreEnd();
            }

        } else {
            showToast(msg);
            // A rejected later page is given back, e.g. a rejected page 4 sets page to 3 and shows
            // the failed footer. A rejected page 1 only shows the server's message.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        // A transport failure shows a fixed message rather than the server's.
        dismissLoading();
        showToast("请求出错了");
        refreshLayout.finishRefresh();
        // A failed later page is asked again when the failed footer is tapped.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
