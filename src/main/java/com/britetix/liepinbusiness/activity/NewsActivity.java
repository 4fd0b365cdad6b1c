/*
 * Loads the news list once at start and again on every pull-to-refresh, with no paging. Each fetch
 * sends the user tokens to the presenter. success parses the reply into NewsBean and replaces the
 * list adapter with a new one holding the returned rows, so after a refresh only the latest result
 * is shown. failed only closes the loading dialog and the refresh indicator. initView has to run
 * before initData, because the presenter is created there.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.NewsAdapter;
import com.britetix.liepinbusiness.bean.NewsBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯
 */
public class NewsActivity extends BaseActivity implements PostView {

    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;

    private PostPresenter presenter;
    private NewsAdapter adapter;

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        setTvTitle("资讯");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout's load-more is off; the whole list comes back in one request.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            getNewsList();
        });
    }

    @Override
    public void initData() {
        getNewsList();
    }

    private void getNewsList() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.NEWS, map);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_news;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        // The indicators are closed before parsing, so they stop even when the code is not
        // SUCCESS.
        refreshLayout.finishRefresh();
        NewsBean bean = new Gson().fromJson(response.getResponseString(), NewsBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            List<NewsBean.DataBean> data = bean.getData();

            // A new adapter for each reply discards the previous rows instead of merging them.
            adapter = new NewsAdapter(R.layout.news_first_item_layout, data, this);
            recycler.setAdapter(adapter);
            // Resets the adapter's load-more footer state; no load-more listener is attached in
            // this class.
            adapter.loadMoreComplete();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        refreshLayout.finishRefresh();
        dismissLoading();
    }
}
