/*
 * Lists the user's collected CVs page by page from COLLECT_CV_LIST, using MyRecruitAdapter in its
 * "collect" mode. The first load, pull-to-refresh and returning to the screen all reset page to 1,
 * which rebuilds the adapter. The adapter's load-more callback increments page and appends the
 * next batch. The page field is shared between the request builder and success, which uses it to
 * tell a fresh list from an appended one.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MyRecruitAdapter;
import com.britetix.liepinbusiness.bean.MyRecruitBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏的简历，分页列出；点一行查看简历
 */
public class CollectCVActivity extends BaseActivity implements PostView {

    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_empty;
    private PostPresenter presenter;
    /**
     * 1-based page index; it is sent as a string and read again in success to choose between
     * replacing and appending.
     */
    private int page = 1;
    private MyRecruitAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_collect_cv;
    }

    @Override
    public void initView() {
        recycler = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        rl_empty = findViewById(R.id.rl_empty);
        presenter = new PostPresenter(this);
        setTvTitle("收藏简历");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout's own load-more is turned off because paging is driven by the
        // adapter's load-more listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        page = 1;
        getCollectList();
    }

    @Override
    public void setListener() {
    }

    private void getCollectList() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("type", "1");
        params.put("page", "" + page);
        presenter.doNetworkTask(Constants.COLLECT_CV_LIST, params);
    }

    @Override
    public void success(BaseResponse response) {
        refreshLayout.finishRefresh();
        MyRecruitBean bean = new Gson().fromJson(response.getResponseString(), MyRecruitBean.class);
        if (bean.getCode() != Constants.SUCCESS) {
            showToast(bean.getMsg());
            return;
        }
        List<MyRecruitBean.DataBean> data = bean.getData();
        // Page 1 means a fresh load: a new adapter replaces the old one, so a refresh drops the
        // rows of earlier pages instead of duplicating them.
        if (page == 1) {
            rl_empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
            adapter = new MyRecruitAdapter(R.layout.my_recruit_item_layout, data, this, "collect");
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    getCollectList();
                }
            }, recycler);
            recycler.setAdapter(adapter);
        } else {
            // Later pages are appended to the adapter that was built for page 1.
            adapter.addData(data);
        }
        adapter.loadMoreComplete();
        // An empty page marks the end: for example, if page 3 returns no rows, loadMoreEnd stops
        // further requests, while a non-empty page leaves loading enabled even if it was the last
        // one.
        if (data.size() == 0) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void failed(BaseResponse response) {
        refreshLayout.finishRefresh();
        showToast("请求出错了");
    }

    /**
     * 在简历页收藏或取消后，回到列表时重新加载
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }
}
