/*
 * Shows a paged list of the user's MDC records that are on sale, and cancels one when a
 * CancelSellEvent arrives on the event bus. Both the list request and the cancel request go
 * through one PostPresenter, which calls back into success or failed. These methods tell list
 * pages from cancel replies by the URL carried on the response. The page field is shared by
 * pull-to-refresh, the adapter's load-more and the error paths: it is set to 1 before a refresh,
 * raised before a load-more and lowered when that later page fails.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDCSellingFragment extends BaseFragment implements PostView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Rebuilt each time a first page succeeds; later pages are appended to that same instance.
     */
    private MDCRecordSellingAdapter adapter;
    /**
     * 1-based page number sent with the next list request; after two successful load-mores it is
     * 3.
     */
    private  int page=1;
    private PostPresenter presenter;
    /**
     * Id of the record whose cancel request was last sent; a successful reply removes the rows
     * whose money id equals it.
     */
    private String mdcId;

    @Override
    public int getLayout() {
        return R.layout.mdc_fragment_layout;
    }

    @Override
    public void initView() {
        presenter=new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Paging at the bottom is driven by the adapter's load-more listener, not by the refresh
        // layout.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset so the reply is handled as a first page and replaces the adapter with
                // fresh rows.
                page=1;
                getSellingMDC();


            }
        });
        // The loading indicator is dismissed when the list response comes back or fails.
        showLoading();
    }

    @Override
    public void initData() {
        getSellingMDC();

    }
    private void getSellingMDC(){
        // The page goes out as a string, so the second page is sent as "2".
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("user_id",UserInfo.user_id);
        map.put("page",""+page);
        presenter.doNetworkTask(Constants.GET_SELL_MDC_LIST,map);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void success(BaseResponse response) {
        if(Constants.GET_SELL_MDC_LIST.equals(response.getUrl())){
            // Both the success and the error branch below end the loading and refresh states, so
            // neither spinner is left running.
            MDCRecordBean bean = new Gson().fromJson(response.getResponseString(), MDCRecordBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if(code == Constants.SUCCESS){
                dismissLoading();
                refreshLayout.finishRefresh();
                List<MDCRecordBean.DataBean.ListBean> list = bean.getData().getList();
                // A first page, from the initial load or a refresh, builds a new adapter, which
                // drops rows of earlier pages.
                if(page==1){
                    adapter=new MDCRecordSellingAdapter(R.layout.mdc_record_sellig_item_layout,list,getActivity());
                    // Load-more fires once the list comes within five items of its end.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getSellingMDC();
                        }
                    },recycler);
                    recycler.setAdapter(adapter);
                }else if(list!=null){
                    adapter.addData(list);
                }
                // An empty or missing page ends paging; if page 3 returns no items, loadMoreEnd
                // stops further requests.
                adapter.loadMoreComplete();
                if(list==null||list.size()==0){
                    adapter.loadMoreEnd();

                }
            }else {
                showToast(msg);
                dismissLoading();
                refreshLayout.finishRefresh();
                // Only a later page is rolled back: a failed page 3 sets page to 2, so the next
                // load-more asks for 3 again.
                if(page>1){
                    page--;
                    adapter.loadMoreFail();
                }
            }

        }else if(Constants.CANCEL_SELL.equals(response.getUrl())){
            KLog.e(response.getResponseString());
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if(code == Constants.SUCCESS){
                showToast("撤销成功");
                // Matching rows are removed from the adapter's own list, so the list is not
                // fetched again after a cancel.
                List<MDCRecordBean.DataBean.ListBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if(data.get(i).getMoney_id().equals(mdcId)){
                        data.remove(i);
                    }
                }
                // The whole list is redrawn because rows were removed directly from the data list.
                adapter.notifyDataSetChanged();
            }else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        // A failed later page is given back, so the adapter's retry asks for it again.
        if(Constants.GET_SELL_MDC_LIST.equals(response.getUrl())&&page>1){
            page--;
            adapter.loadMoreFail();
        }
    }
    //撤销
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelMDCSell(CancelSellEvent event) {
        // The id is stored before sending, so the reply can find which row to remove.
        if (event != null) {
            mdcId = event.getId();

            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", UserInfo.user_id);
            // The record to cancel is sent under the "ids" key.
            map.put("ids", mdcId);
            presenter.doNetworkTask(Constants.CANCEL_SELL, map);

        }
    }

}
