/*
 * Shows the user's past packages as a paged list. initData itself builds and posts the
 * PACKAGE_RECORD request for the current page, using the user's token and id. Page 1 creates a new
 * MyPackageRecordAdapter, and later pages are appended to it. Pull-to-refresh resets page to 1,
 * the adapter's load-more increments it, and rejected or failed later pages step it back.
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
import com.britetix.liepinbusiness.adapter.MyPackageRecordAdapter;
import com.britetix.liepinbusiness.bean.MyPackageRecordBean;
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

/**
 * 历史套餐
 */
public class PackageRecordActivity extends BaseActivity implements PostView {

    RecyclerView recycler;
    RelativeLayout rl_empty;
    SmartRefreshLayout refreshLayout;
    private PostPresenter presenter;
    /**
     * One-based page number sent with each request and shared by refresh, load-more and the error
     * paths.
     */
    private int page = 1;
    private MyPackageRecordAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_package_record;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        showLoading();
        setTvTitle("历史套餐");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The presenter reports back to this activity's success and failed.
        presenter = new PostPresenter(this);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, so success builds a new adapter instead of
                // appending.
                page = 1;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        // The page is sent as text, e.g. page 2 goes as "2".
        params.put("page", page + "");
        presenter.doNetworkTask(Constants.PACKAGE_RECORD, params);
    }

    @Override
    public void success(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        // The refresh indicator and loading dialog are closed before the reply is parsed, whatever
        // its code.
        refreshLayout.finishRefresh();
        dismissLoading();
        Gson gson = new Gson();
        MyPackageRecordBean bean = gson.fromJson(baseResponse.getResponseString(), MyPackageRecordBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (Constants.SUCCESS == code) {
            List<MyPackageRecordBean.DataBean> data = bean.getData();
            // On page 1 an empty or null list hides the recycler and shows rl_empty, otherwise the
            // reverse. The adapter is replaced either way.
            if (page == 1) {
                if (data == null || data.size() == 0) {
                    recycler.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                }
                adapter = new MyPackageRecordAdapter(R.layout.my_package_record_item_layout, data);
                // The next page is requested when scrolling comes within five items of the end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Advances before requesting, so initData sends the new page number.
                        page++;
                        initData();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (data != null) {
                adapter.addData(data);
            }
            // Every reply ends the current load-more, and an empty page marks the end. Example:
            // page 4 returns nothing, so no page 5 is requested.
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            showToast(msg);
            // A rejected later page is taken back, e.g. a rejected page 3 sets page to 2 and shows
            // the failed footer. A rejected page 1 only shows the message.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }

    }

    @Override
    public void failed(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        // Failures stop the indicator and the loading dialog without showing a message. A failed
        // later page is given back, so the adapter's retry asks for it again.
        refreshLayout.finishRefresh();
        dismissLoading();
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
