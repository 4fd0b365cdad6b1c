/*
 * Shows a paged list of permission records from the JURISDICTIONAL_DETAIL request. The "type"
 * intent extra, "post" or "view", becomes the request's type parameter "0" or "1". The page field
 * is shared by the refresh listener, the adapter's load-more listener and both response callbacks.
 * A first page builds a new adapter, while later pages are appended. A failed later page lowers
 * the page number again.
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
import com.britetix.liepinbusiness.adapter.JurisdictionalRecordAdapter;
import com.britetix.liepinbusiness.bean.JurisdictionaRecordBean;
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

public class JurisdictionalDetailActivity extends BaseActivity implements PostView {

    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    RelativeLayout rl_empty;
    /**
     * Any value other than "post" or "view" sends the request with no type parameter.
     */
    private String type;
    private PostPresenter presenter;
    /**
     * The 1-based number of the page last requested.
     */
    private int page = 1;
    private JurisdictionalRecordAdapter adapter;


    @Override
    public int getLayout() {
        return R.layout.activity_jurisdictional_detail;
    }

    @Override
    public void initView() {
        // The loading view stays up until success or failed dismisses it.
        showLoading();
        setTvTitle("权限明细");
        presenter = new PostPresenter(this);

        recycler.setLayoutManager(new LinearLayoutManager(JurisdictionalDetailActivity.this));
        // The refresh layout's own load-more is turned off, because the adapter's load-more
        // listener drives paging.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes success build a new adapter instead of appending.
                page = 1;
                getJurisdictionalDetail();
            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        getJurisdictionalDetail();

    }

    private void getJurisdictionalDetail() {
        Map<String, String> params = new HashMap<>();
        // Token and user fields are read when each request is built, not cached.
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("page", page + "");
        if ("post".equals(type)) {
            params.put("type", "0");
        } else if ("view".equals(type)) {
            params.put("type", "1");
        }
        presenter.doNetworkTask(Constants.JURISDICTIONAL_DETAIL, params);
    }

    @Override
    public void setListener() {

    }


    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        // The whole body is parsed first; only a code equal to Constants.SUCCESS counts as data.
        JurisdictionaRecordBean jurisdictionaRecordBean = gson.fromJson(response.getResponseString(), JurisdictionaRecordBean.class);
        int code = jurisdictionaRecordBean.getCode();
        String msg = jurisdictionaRecordBean.getMsg();
        if (code == Constants.SUCCESS) {
            final List<JurisdictionaRecordBean.DataBean> data = jurisdictionaRecordBean.getData();

            // On page 1 the empty view is toggled and a new adapter replaces any earlier one,
            // along with its load-more listener.
            if (page == 1) {
                if (data == null || data.size() == 0) {
                    recycler.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                }
                adapter = new JurisdictionalRecordAdapter(R.layout.jurisdictional_record_item_layout, data);
                // Load-more fires when the list is scrolled to within 5 items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // page is raised before the request, so after page 1 has been shown, the
                        // next request is for page 2.
                        page++;
                        getJurisdictionalDetail();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (data != null) {
                adapter.addData(data);
            }
            // An empty page ends load-more, so the end of the list is only detected once the
            // server returns nothing. A short but non-empty page keeps load-more on.
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            // A server error on a later page shows the message and lowers page; on page 1 only the
            // message is shown.
            showToast(msg);
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        // A failed later page is given back, so the adapter's retry asks for it again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
