/*
 * Shows the user's invitation records as a paged list. Pull-to-refresh reloads page 1, and the
 * list adapter's load-more listener fetches the pages after it. Every fetch goes through
 * getShareCount, which sends the current page and the user tokens to the presenter, and the reply
 * arrives in success or failed. The page field links these paths: load-more raises it before the
 * request, and a failed later page lowers it again. initView has to run before initData, because
 * the presenter is created there.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MyShareCountAdapter;
import com.britetix.liepinbusiness.bean.MyShareCountBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShareCountActivity extends BaseActivity implements PostView {

    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_empty;

    private PostPresenter presenter;
    /**
     * 1-based number of the page last requested. A value of 1 makes success rebuild the list;
     * anything higher makes it append rows.
     */
    private int page = 1;
    private MyShareCountAdapter adapter;

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        setTvTitle("我的邀请");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout's own load-more is turned off. Paging is handled by the adapter's
        // load-more listener, which is attached in success.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener((refreshlayout) -> {
            // Refresh starts again from page 1, so the reply replaces the adapter instead of being
            // appended to it.
            page = 1;
            getShareCount();
        });
    }

    @Override
    public void initData() {
        getShareCount();
    }

    private void getShareCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        // The page goes out as a string, for example "3".
        map.put("page", "" + page);
        presenter.doNetworkTask(Constants.MY_SHARE_COUNT, map);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_share_count;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        MyShareCountBean countBean = new Gson().fromJson(response.getResponseString(), MyShareCountBean.class);
        Log.e("MyShareCountActivity", "countBean=" + countBean.toString());
        int code = countBean.getCode();
        String msg = countBean.getMsg();
        if (code == Constants.SUCCESS) {
            List<MyShareCountBean.DataBean> data = countBean.getData();
            // The first page always gets a fresh adapter, which drops any earlier rows. If that
            // page is null or empty, the empty view replaces the list.
            if (page == 1) {
                if (data == null || data.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }

                adapter = new MyShareCountAdapter(R.layout.my_share_count_item_layout, data, this);
                // Load-more is requested while the user is still 5 rows from the end of the list.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is raised before the request so that its reply is treated as an
                        // append.
                        page++;
                        getShareCount();
                    }
                }, recycler);

                recycler.setAdapter(adapter);
            } else if (data != null) {
                adapter.addData(data);
            }

            // Clears the footer's loading state. A null or empty page then marks the end, so no
            // further page is requested; for example, if page 3 returns 0 rows, loadMoreEnd is
            // called.
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            showToast(msg);
            // On a server error for a later page, the page steps back (for example from 4 to 3),
            // so the next load-more asks for page 4 again.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Closes the loading dialog and the refresh indicator on any failure, whether from the
        // first load, a refresh or a load-more.
        dismissLoading();
        refreshLayout.finishRefresh();
        // A failed later page is asked again when the failed footer is tapped.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
