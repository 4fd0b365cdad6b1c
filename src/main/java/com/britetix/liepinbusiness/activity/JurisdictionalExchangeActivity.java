/*
 * Shows a paged list of the user's MDC coins and exchanges the checked ones for job-posting or
 * CV-viewing quota, chosen by the "from" intent extra. initView creates the presenter and
 * pull-to-refresh, and initData fills the header from UserInfo and asks for page 1. success() and
 * failed() handle both requests, telling them apart by URL. The list response builds or extends
 * the adapter, whose load-more listener asks for the next page. The operate button collects
 * checked ids and asks for confirmation, then sends the exchange, which on success posts two
 * EventBus events and closes.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MDCJurisdictionalExchangeAdapter;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.MDCBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshCountEvent;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限兑换
 */

public class JurisdictionalExchangeActivity extends BaseActivity implements View.OnClickListener, PostView {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count_title)
    TextView tv_count_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.tv_go_buy)
    TextView tv_go_buy;
    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;
    @BindView(R.id.btn_operate)
    Button btn_operate;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    /**
     * Either "post" or "view"; any other value leaves the header at its layout defaults and sends
     * the exchange with no "type".
     */
    private String from;//来自哪里
    /**
     * Page of the MDC list last requested, counted from 1: pull-to-refresh sets it to 1, load-more
     * increments it, and a failed later page steps it back.
     */
    private int page = 1;
    private PostPresenter presenter;
    private MDCJurisdictionalExchangeAdapter adapter;
    /**
     * Ids of the checked rows, rebuilt on each operate click and read again inside the
     * confirmation callback.
     */
    private List<String> select=new ArrayList<>();
    /**
     * Quota the exchange should grant: number of selected coins times the per-coin value held in
     * UserInfo.
     */
    private int exchangeCount;//兑换数量

    @Override
    public void initView() {
        // Dismissed in success() or failed() once the first list request answers.
        showLoading();
        presenter=new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Paging is driven by the adapter's load-more listener set in success(), not by the
        // refresh layout.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1, so success() builds a fresh adapter and the old rows are
                // replaced rather than appended to.
                page = 1;
                getMyMDC();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        // Constant on the left, so a missing extra matches neither branch instead of throwing.
        if ("post".equals(from)) {
            tv_title.setText(getResources().getText(R.string.post_profession_count_title));
            tv_count_title.setText(getResources().getText(R.string.my_jurisdictional_post_profession_count));
            tv_count.setText(UserInfo.workNum+"");
        } else if ("view".equals(from)) {
            tv_title.setText(getResources().getText(R.string.view_cv_count_title));
            tv_count_title.setText(getResources().getText(R.string.my_jurisdictional_view_cv_count));
            tv_count.setText(UserInfo.resumeNum+"");
        }
        KLog.e("postCount"+UserInfo.postCount);
        KLog.e("postCount"+UserInfo. viewCount);
        // getMyMDC uses the presenter created in initView.
        getMyMDC();
    }

    /**
     * Requests the current page; the answer comes back to success() or failed() tagged with the
     * MY_MDC_LIST URL.
     */
    private void getMyMDC() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("page", page + "");
        presenter.doNetworkTask(Constants.MY_MDC_LIST, params);
    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        ll_more.setOnClickListener(this);

        tv_go_buy.setOnClickListener(this);


        btn_cancel.setOnClickListener(this);
        btn_operate.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
            // Back and cancel both just close the screen.
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.ll_more:
                Intent intent = new Intent(this, JurisdictionalDetailActivity.class);
                // Forwards the same "post"/"view" value under the key "type".
                intent.putExtra("type", from);
                startActivity(intent);
                break;
            case R.id.tv_go_buy:
                Intent intent1=new Intent(this,BuyMDCActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_operate:
                // Exchange is allowed only when UserInfo.stat is "1"; any other value, null
                // included, shows a toast asking for company certification and stops.
                if (!"1".equals(UserInfo.stat)){
                    showToast("您还未进行公司认证，请前往认证");
                    return;
                }
                // Cleared first, so rows unchecked since an earlier click are not sent again.
                select.clear();
                List<MDCBean.DataBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    MDCBean.DataBean dataBean = data.get(i);
                    if (dataBean.isCheck()) {
                        String id = dataBean.getId();
                        select.add(id);
                    }
                }
                for (int i = 0; i <select.size() ; i++) {
                    KLog.e(select.get(i));
                }
                // No checked row: show a toast and open no dialog.
                if (select == null || select.size() == 0) {
                    showToast("请选择要兑换的MDC币");
                    return;
                }
                CommonDialog commonDialog=new CommonDialog(this);
                commonDialog.setContent("您确定要进行权限兑换吗？");
                commonDialog.setCanceledOnTouchOutside(true);
                commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        commonDialog.dismiss();
                        // The callback runs later, so the selection is checked again before
                        // sending.
                        if (select!=null&&select.size()>0){
                            String idStr="";
                            // Joins the ids with commas, e.g. "12", "15", "20" becomes "12,15,20".
                            for (int i = 0; i <select.size() ; i++) {
                                if (i==0){
                                    idStr=select.get(i);
                                }else{
                                    idStr=idStr+","+select.get(i);
                                }

                            }
                            KLog.e("idStr---"+idStr);
                            // The selection size is what gets multiplied into exchangeCount.
                            exchangePostOrViewCount(idStr,select.size());
                        }else{
                            showToast("请选择要兑换的MDC币");
                        }
                    }
                });
                commonDialog.show();


                break;
        }
    }

    /**
     * Builds the exchange request; db is the number of selected coins and idStr their comma-joined
     * ids.
     */
    private void exchangePostOrViewCount(String idStr,int db) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("ids", idStr);
        if ("post".equals(from)) {
            // "0" asks for posting quota here, "1" for CV-viewing quota below.
            params.put("type", "0");
            if (!TextUtils.isEmpty(UserInfo.postCount)){
                // E.g. 3 coins with postCount "5" give 15; an empty postCount keeps the previous
                // value, 0 at first.
                exchangeCount=db*Integer.parseInt(UserInfo.postCount);
                KLog.e("exchangeCount--"+exchangeCount);
            }

        } else if ("view".equals(from)) {
            params.put("type", "1");
            if (!TextUtils.isEmpty(UserInfo.viewCount)){
                exchangeCount=db*Integer.parseInt(UserInfo.viewCount);
                KLog.e("exchangeCount--"+exchangeCount);
            }

        }
        KLog.e(params);
        presenter.doNetworkTask(Constants.MDC_CHANGE, params);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_jurisdictional_exchange;
    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        // Both requests arrive here, told apart by the URL they were sent to.
        if (Constants.MY_MDC_LIST.equals(response.getUrl())) {
            MDCBean mdcBean = new Gson().fromJson(response.getResponseString(), MDCBean.class);
            int code = mdcBean.getCode();
            String msg = mdcBean.getMsg();
            if (code==Constants.SUCCESS){
                dismissLoading();
                refreshLayout.finishRefresh();
                List<MDCBean.DataBean> list = mdcBean.getData();
                // Page 1 always makes a new adapter, replacing any earlier list; later pages are
                // appended to it.
                if (page==1){
                    // An empty first page shows the empty view and hides both the list and the
                    // operate bar.
                    if (null==list||list.size()==0){
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                        ll_operate.setVisibility(View.GONE);
                    }else{
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                        ll_operate.setVisibility(View.VISIBLE);
                    }
                    adapter = new MDCJurisdictionalExchangeAdapter(R.layout.mdc_jurisdictional_exchange_item_layout, list, this,from);
                    // The next page is requested while 5 items are still left below the visible
                    // ones.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getMyMDC();
                        }
                    },recycler);
                    recycler.setAdapter(adapter);
                }else if (list!=null){
                    adapter.addData(list);
                }
                // Marks this load finished; an empty or null page then stops further load-more
                // requests.
                adapter.loadMoreComplete();
                if (null==list||list.size()==0){
                    adapter.loadMoreEnd();
                }
            }else{
                showToast(msg);
                refreshLayout.finishRefresh();
                // Only a later page is rolled back, so the adapter's retry asks for the same page
                // again.
                if (page>1){
                    page--;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.MDC_CHANGE.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            // Posts a user-info refresh and a count refresh so other screens update, then closes
            // this one.
            if (code==Constants.SUCCESS){
                Toast.makeText(this,"兑换成功",Toast.LENGTH_SHORT).show();
                RefreshUserInfoEvent refreshUserInfoEvent = new RefreshUserInfoEvent();
                EventBus.getDefault().post(refreshUserInfoEvent);
                RefreshCountEvent refreshCountEvent = new RefreshCountEvent();
                EventBus.getDefault().post(refreshCountEvent);
                finish();
            }else{
                showToast(msg);
            }


        }

    }

    @Override
    public void failed(BaseResponse response) {
        // Shared by both requests, so the message is generic. A failed later page of the list is
        // given back, so the adapter's retry asks for it again.
        showToast("请求出错了");
        dismissLoading();
        refreshLayout.finishRefresh();
        if (Constants.MY_MDC_LIST.equals(response.getUrl())&&page>1){
            page--;
            adapter.loadMoreFail();
        }
    }
}
