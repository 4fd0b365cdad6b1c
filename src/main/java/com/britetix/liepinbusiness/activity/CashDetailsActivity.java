/*
 * Lists the user's cash income and spending, newest data from the server page by page.
 * Pull-to-refresh and the first load request page 1, which rebuilds the adapter and chooses
 * between the list and the empty view. The adapter's load-more callback asks for the following
 * pages, which are appended. An empty page ends paging. page is the only state shared between the
 * callbacks and success.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CashDetailsBean;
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
 * 现金明细：收入和支出（推送“收益入账”也打开本页）
 */
public class CashDetailsActivity extends BaseActivity implements PostView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private RelativeLayout rl_empty;
    private PostPresenter presenter;
    private BaseQuickAdapter<CashDetailsBean.DataBean, BaseViewHolder> adapter;
    /**
     * Page to request next. It is reset to 1 by pull-to-refresh and increased by the adapter's
     * load-more callback.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_cash_details;
    }

    @Override
    public void initView() {
        setTvTitle("现金明细");
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.recycler);
        rl_empty = findViewById(R.id.rl_empty);
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout only handles pull-down. Loading further pages is left to the adapter.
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
     * Sends the current page number as a string along with the user's tokens. The response is
     * handled in success.
     */
    private void getRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("page", page + "");
        presenter.doNetworkTask(Constants.CASH_DETAILS, params);
    }

    @Override
    public void success(BaseResponse response) {
        // Refresh is stopped before the code check, so even an error reply ends the spinner.
        refreshLayout.finishRefresh();
        CashDetailsBean bean = new Gson().fromJson(response.getResponseString(), CashDetailsBean.class);
        if (bean.getCode() != Constants.SUCCESS) {
            showToast(bean.getMsg());
            return;
        }
        List<CashDetailsBean.DataBean> list = bean.getData();
        // Page 1 builds a fresh adapter, which drops any pages loaded earlier. Exactly one of the
        // empty view and the list is visible. For example, 0 records shows rl_empty and hides the
        // list.
        if (page == 1) {
            rl_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            recycler.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            adapter = new BaseQuickAdapter<CashDetailsBean.DataBean, BaseViewHolder>(R.layout.cash_details_item_layout, list) {
                @Override
                protected void convert(BaseViewHolder helper, CashDetailsBean.DataBean item) {
                    // Positive amounts get an explicit "+". Negative ones already carry their
                    // minus sign, and zero has none. For example, 5 shows "+5元", -3 shows "-3元"
                    // and 0 shows "0元".
                    helper.setText(R.id.tv_money, (item.getMoney() > 0 ? "+" : "") + item.getMoney() + "元")
                            .setText(R.id.tv_msg, item.getMsg())
                            .setText(R.id.tv_time, DataTransferUtils.transferToMin(item.getCreate_time()));
                }
            };
            // The adapter requests the next page while 5 items are still left below the visible
            // area.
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
        // Loading ends for every page. A page with no records then marks the end, so scrolling
        // asks for nothing more.
        adapter.loadMoreComplete();
        if (list.isEmpty()) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failed request only stops the spinner. There is no message, and the page counter keeps
        // its value.
        refreshLayout.finishRefresh();
    }
}
