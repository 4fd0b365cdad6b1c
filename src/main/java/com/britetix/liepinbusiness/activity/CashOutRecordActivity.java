/*
 * Lists the user's past withdrawals page by page, with amount, target account, time and review
 * state. Pull-to-refresh and the first load fetch page 1 and rebuild the adapter. The adapter's
 * load-more callback fetches and appends later pages until one comes back empty. page is the state
 * shared between those callbacks and success.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CashOutRecordBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现记录（推送“提现成功”也打开本页）
 */
public class CashOutRecordActivity extends BaseActivity implements PostView {

    /**
     * Indexed by a record's status: 0 under review, 1 paid out, 2 rejected.
     */
    private static final String[] STATES = {"审核中", "已到账", "未通过"};

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private RelativeLayout rl_empty;
    private PostPresenter presenter;
    private BaseQuickAdapter<CashOutRecordBean.DataBean, BaseViewHolder> adapter;
    /**
     * Page to request next. Refresh resets it to 1 and load-more increments it.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_cash_out_record;
    }

    @Override
    public void initView() {
        setTvTitle("提现记录");
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.recycler);
        rl_empty = findViewById(R.id.rl_empty);
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getRecord();
            }
        });
    }

    @Override
    public void initData() {
        getRecord();
    }

    @Override
    public void setListener() {
    }

    /**
     * The request carries the logged-in user's ids and the page number as a string.
     */
    private void getRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("page", page + "");
        presenter.doNetworkTask(Constants.CASH_OUT_DETAILS, params);
    }

    @Override
    public void success(BaseResponse response) {
        // The spinner is stopped before the code check, so an error reply still ends it.
        refreshLayout.finishRefresh();
        CashOutRecordBean bean = new Gson().fromJson(response.getResponseString(), CashOutRecordBean.class);
        if (bean.getCode() != Constants.SUCCESS) {
            showToast(bean.getMsg());
            return;
        }
        List<CashOutRecordBean.DataBean> list = bean.getData();
        // Page 1 replaces the adapter and toggles the empty view against the list. Later pages are
        // appended to the existing adapter.
        if (page == 1) {
            rl_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            recycler.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            adapter = new BaseQuickAdapter<CashOutRecordBean.DataBean, BaseViewHolder>(R.layout.cash_out_record_item_layout, list) {
                @Override
                protected void convert(BaseViewHolder helper, CashOutRecordBean.DataBean item) {
                    int status = item.getStatus();
                    // Withdrawals always show as outgoing, so "-" is prepended to the raw amount.
                    helper.setText(R.id.tv_money, "-" + item.getMoney() + "元")
                            .setText(R.id.tv_account, "提现到支付宝：" + item.getAccount())
                            .setText(R.id.tv_time, DataTransferUtils.transferToMin(item.getCreate_time()))
                            .setText(R.id.tv_state, status >= 0 && status < STATES.length ? STATES[status] : "");
                }
            };
            // The next page is requested once the list is within 5 items of its end.
            adapter.setPreLoadNumber(5);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    getRecord();
                }
            }, recycler);
            recycler.setAdapter(adapter);
        } else {
            adapter.addData(list);
        }
        // An empty page marks the list as finished after loading ends, so no further pages are
        // requested.
        adapter.loadMoreComplete();
        if (list.isEmpty()) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Failures only stop the refresh spinner. No message is shown.
        refreshLayout.finishRefresh();
    }
}
