/*
 * Lets the user buy MDC: it fetches the unit price, then a paged list of MDC on sale, and hands a
 * checked purchase count and its total price to PayActivity. All requests go through one
 * PostPresenter, and every reply comes back to success or failed, which branch on the response
 * URL. The price reply starts the first list request. The page counter is shared by
 * pull-to-refresh, load-more and the refresh event.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MDCBuyAdapter;
import com.britetix.liepinbusiness.bean.MDCConfigBean;
import com.britetix.liepinbusiness.bean.MDCRecordBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshMDCEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买MDC页面
 */

public class BuyMDCActivity extends BaseActivity implements PostView, View.OnClickListener {
    /**
     * These views are package-private and never assigned here because BuyMDCActivity_ViewBinding
     * sets them from the layout and nulls them on unbind.
     */
    EditText et_search;
    TextView tv_buy;
    RecyclerView recycler;
    RelativeLayout rl_buy;
    RelativeLayout rl_empty;
    SmartRefreshLayout refreshLayout;
    private PostPresenter presenter;
    /**
     * 1-based page of the selling list. Refresh and the refresh event reset it to 1, and each
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * Unit price from the config request. It stays null until that request succeeds, and
     * checkInput reports that case as a failure to get the price.
     */
    private String money;
    /**
     * A new adapter replaces this one on every page-1 reply, so load-more only appends to the list
     * that began with the latest first page.
     */
    private MDCBuyAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_buy_mdc;
    }

    @Override
    public void initView() {
        setTvTitle("购买MDC");
        // The presenter is created here, so initView has to run before initData, whose config
        // request uses it.
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Paging is driven by the adapter's load-more listener set in success, so the refresh
        // layout only does pull-to-refresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getSellingMDC();
            }
        });
        // This indicator is cleared when the list request succeeds or returns an error code, or
        // when any request fails.
        showLoading();
    }

    @Override
    public void initData() {
        // Only the price is requested here. The list request follows from success once the price
        // is known.
        getMDCConfig();
    }

    private void getMDCConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.GET_MDC_CONFIG, map);
    }

    private void getSellingMDC() {
        Map map = new HashMap<String, String>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("page", page + "");
        presenter.doNetworkTask(Constants.GET_SELL_MDC_LIST, map);
    }

    @Override
    public void setListener() {
        tv_buy.setOnClickListener(this);
    }

    @Override
    public void success(BaseResponse response) {
        // Replies are routed by the URL they answer, so each request constant needs its own branch
        // here.
        if (Constants.GET_MDC_CONFIG.equals(response.getUrl())) {
            MDCConfigBean bean = new Gson().fromJson(response.getResponseString(), MDCConfigBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                money = bean.getData().getMoney();
                // Chained here so that the list appears only after the unit price the buy button
                // needs has been stored.
                getSellingMDC();
            } else {
                showToast(msg);
            }
        } else if (Constants.GET_SELL_MDC_LIST.equals(response.getUrl())) {
            MDCRecordBean bean = new Gson().fromJson(response.getResponseString(), MDCRecordBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // Ends whichever started this request, a pull-to-refresh or the initial loading
                // indicator.
                refreshLayout.finishRefresh();
                dismissLoading();
                List<MDCRecordBean.DataBean.ListBean> list = bean.getData().getList();
                // A first page chooses between the empty view and the list and builds a fresh
                // adapter. Later pages are just appended.
                if (page == 1) {
                    if (list == null || list.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter = new MDCBuyAdapter(R.layout.mdc_buy_item_layout, list, this);
                    // The adapter asks for the next page once the list scrolls to within five
                    // items of its end.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page += 1;
                            getSellingMDC();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else {
                    adapter.addData(list);
                }
                // Each successful reply re-arms load-more. An empty or missing page then marks the
                // end, and no more pages are requested until a new first page builds a new
                // adapter.
                adapter.loadMoreComplete();
                if (list == null || list.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                dismissLoading();
                showToast(msg);
            }
        } else if (Constants.BUY_MDC.equals(response.getUrl())) {

        }
    }

    @Override
    public void failed(BaseResponse response) {
        showToast("请求出错了");
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy:
                // The keyboard is closed and the field is cleared on every tap, whether or not the
                // input passes the checks.
                KeyBoardUtils.closeKeybord(et_search, this);
                String s = et_search.getText().toString().trim();
                if (checkInput(s)) {
                    // The total is count times unit price. For example, count "3" at money "5"
                    // gives 15, passed on as the string "15".
                    int i = Integer.parseInt(s) * Integer.parseInt(money);
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("count", s);
                    intent.putExtra("money", i+"");
                    startActivity(intent);
                }
                et_search.setText("");
                break;
        }
    }

    /**
     * The checks run in order: empty input, more than 100, fewer than 1, then a missing unit
     * price. The first one that fails shows its message and returns false, so "0" fails the lower
     * bound and "101" the upper one.
     */
    private boolean checkInput(String s) {
        if (TextUtils.isEmpty(s)) {
            showToast("请输入要购买的数量");
            return false;
        }
        if (Integer.parseInt(s) > 100) {
            showToast("一次购买的数量不能超过100枚");
            return false;
        }
        if (Integer.parseInt(s) < 1) {
            showToast("购买的数量不正确");
            return false;
        }
        if (TextUtils.isEmpty(money)) {
            showToast("获取MDC单价失败");
            return false;
        }
        return true;
    }

    /**
     * EventBus delivers this on the main thread. It restarts the list from page 1, which rebuilds
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMDC(RefreshMDCEvent event) {
        if (event != null) {
            page = 1;
            getSellingMDC();
        }
    }
}
