/*
 * Lists the user's items currently offered for sale, with pull-to-refresh and load-more, and lets
 * an item be withdrawn. The list request and the cancel request share one PostPresenter, so
 * success and failed tell them apart by the response URL. A CancelSellEvent saves the item id in
 * mdcId and sends the cancel. When the cancel succeeds, the matching row is removed from the
 * adapter's data in place and a RefreshMDCEvent is posted. Paging follows the same rules as the
 * list requests: a refresh resets to 1, load-more increments, and a failed later page decrements.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MDCRecordSellingAdapter;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.MDCRecordBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.CancelSellEvent;
import com.britetix.liepinbusiness.event.RefreshMDCEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDCSellingActivity extends BaseActivity implements PostView {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Both request types go through this presenter, and their replies arrive at the same two
     * callbacks.
     */
    private PostPresenter presenter;
    /**
     * Replaced on every page-1 list reply. Page rises above 1 only through this adapter's
     * load-more listener.
     */
    private MDCRecordSellingAdapter adapter;
    // 当前请求页
    private int page = 1;
    /**
     * Holds the id from the most recent CancelSellEvent. When the cancel reply succeeds, it is
     * used to find the row to remove.
     */
    private String mdcId;

    @Override
    public int getLayout() {
        return R.layout.activity_mdcselling;
    }

    @Override
    public void initView() {
        setTvTitle("挂卖中");
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is left to the adapter's listener, so the layout handles only pull-down
        // refresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getSellingMDC();
            }
        });
        // Both callbacks dismiss this spinner, whichever request answers first.
        showLoading();
    }

    @Override
    public void setListener() {

    }

    private void getSellingMDC() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("page", page + "");
        presenter.doNetworkTask(Constants.GET_SELL_MDC_LIST, params);
    }

    @Override
    public void initData() {
        getSellingMDC();
    }

    @Override
    public void success(BaseResponse responseResult) {
        dismissLoading();
        refreshLayout.finishRefresh();
        // Dispatch goes by URL because both requests share these callbacks. A reply for any other
        // URL only stops the indicators.
        if (Constants.GET_SELL_MDC_LIST.equals(responseResult.getUrl())) {
            Gson gson = new Gson();
            MDCRecordBean mdcRecordBean = gson.fromJson(responseResult.getResponseString(), MDCRecordBean.class);
            int code = mdcRecordBean.getCode();
            String msg = mdcRecordBean.getMsg();
            if (code == Constants.SUCCESS) {
                MDCRecordBean.DataBean data = mdcRecordBean.getData();
                // The records sit one level down, under data.list, rather than directly in data.
                List<MDCRecordBean.DataBean.ListBean> lists = data.getList();
                if (page == 1) {
                    if (lists != null && lists.size() != 0) {
                        recycler.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                    } else {
                        recycler.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                    // Each page-1 reply builds a new adapter, dropping the previous rows and
                    // load-more state. Load-more then fires within five items of the end.
                    adapter = new MDCRecordSellingAdapter(R.layout.mdc_record_sellig_item_layout, lists, this);
                    adapter.setPreLoadNumber(5);
                    // 上拉加载
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // The page is raised before the request, so page 1 is followed by a
                            // request for page 2.
                            page++;
                            getSellingMDC();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else if (lists != null) {
                    adapter.addData(lists);
                }
                adapter.loadMoreComplete();
                // A null or empty page ends loading, so the adapter stops requesting further
                // pages.
                if (lists == null || lists.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                showToast(msg);
                // On a later page, stepping back, e.g. from 2 to 1, lets the adapter's retry
                // request page 2 again.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.CANCEL_SELL.equals(responseResult.getUrl())) {
            // The raw cancel reply is logged before parsing.
            KLog.e(responseResult.getResponseString());
            Gson gson = new Gson();
            CommonBean commonBean = gson.fromJson(responseResult.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("撤销成功");
                // Posted on the default EventBus so its subscribers can react to the withdrawal.
                EventBus.getDefault().post(new RefreshMDCEvent());
                // BaseQuickAdapter hands back its own backing list here, so removing from it
                // changes the rows shown once notifyDataSetChanged runs.
                List<MDCRecordBean.DataBean.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    // Rows are matched by money_id against the id saved when the cancel was sent.
                    if (data.get(i).getMoney_id().equals(mdcId)) {
                        data.remove(i);
                    }
                }
                // The empty view is chosen again after removal; removing the only row leaves size
                // 0 and shows it.
                if (data != null && data.size() != 0) {
                    recycler.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                } else {
                    recycler.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else {
                showToast(msg);
            }

        }
    }

    @Override
    public void failed(BaseResponse responseResult) {
        // A failed cancel only stops the indicators: the row stays in the list and no message is
        // shown.
        dismissLoading();
        refreshLayout.finishRefresh();
        // A failed later page is given back, so the adapter's retry asks for it again.
        if (Constants.GET_SELL_MDC_LIST.equals(responseResult.getUrl()) && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Handlers run on the main thread, so the request and the later list edit happen there. A null
     * event is ignored, and the ids parameter carries a single id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelMDCSell(CancelSellEvent cancelSellEvent) {
        if (cancelSellEvent != null) {
            mdcId = cancelSellEvent.getId();
            Map<String, Object> params = new HashMap<>();
            params.put("access_token", AccessTokenUtils.getToken());
            params.put("user_token", UserInfo.user_token);
            params.put("user_id", UserInfo.user_id);
            params.put("ids", mdcId);
            presenter.doNetworkTask(Constants.CANCEL_SELL, params);
        }
    }

}
