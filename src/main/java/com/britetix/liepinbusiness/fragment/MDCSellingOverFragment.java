/*
 * Shows a paged list of finished MDC sales, sending its requests through OkGo without a presenter.
 * getOverMDC posts the user's tokens and the current page, and a successful body goes to
 * parseData. parseData builds a new adapter for page 1 and appends later pages to it. The page
 * field is shared by pull-to-refresh, the adapter's load-more and both failure paths: reset to 1
 * on refresh, raised before a load-more and lowered when a later page fails.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MDCRecordOverAdapter;
import com.britetix.liepinbusiness.bean.MDCOverBean;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class MDCSellingOverFragment extends BaseFragment  {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
     /**
      * Rebuilt whenever a first page succeeds; later pages are added to it.
      */
     private MDCRecordOverAdapter adapter;
     /**
      * 1-based page number sent with the next request.
      */
     private int page=1;


    @Override
    public int getLayout() {
        return R.layout.mdc_fragment_layout;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Bottom paging comes from the adapter's load-more listener rather than the refresh
        // layout.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset so the reply is parsed as a first page and replaces the adapter.
                page=1;
                getOverMDC();

            }
        });

    }
    @Override
    public void initData() {
       getOverMDC();

    }
    private void getOverMDC(){
        // The page is put in as a string, so the third page is sent as "3".
        Map<String,String> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page",""+page);
        // The request is tagged with this fragment so OkGo can cancel it by tag. The cache key
        // joins the URL with the map's text, so each page gets its own entry; page 2 and page 3
        // differ only in the "page" entry. The user token goes both in the form and in the
        // authorization header.
        OkGo.<String>post(Constants.GET_OVER_MDC)
                .tag(this)
                .isMultipart(true)
                .cacheKey(Constants.GET_OVER_MDC + map)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw body is logged before parsing, so a reply that fails to parse
                        // can still be seen in the log.
                        String s = response.body();
                        Logger.e(s);
                        parseData(s);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors are logged, with body, status code, exception and headers. The
                        // list stays as it is; the refresh ends and a failed later page is given
                        // back, so the adapter's retry asks for it again.
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---"+body+"---code---"+code+"---exception--"+exception+"---message--"+message+"--headers--"+headers);
                        refreshLayout.finishRefresh();
                        if(page>1){
                            page--;
                            adapter.loadMoreFail();
                        }

                    }
                });
    }
    private void parseData(String responseString) {
        // The whole body is read as one bean; its code decides between the success and the error
        // branch.
        MDCOverBean bean = new Gson().fromJson(responseString, MDCOverBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if(code == Constants.SUCCESS){
            refreshLayout.finishRefresh();
            List<MDCOverBean.DataBean> list = bean.getData();
            // A first page builds a new adapter and drops earlier rows; load-more fires within
            // five items of the list end.
            if(page==1){
                adapter=new MDCRecordOverAdapter(R.layout.mdc_record_over_item_layout,list,getActivity());
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        getOverMDC();
                    }
                },recycler);
                recycler.setAdapter(adapter);
            }else if(list!=null){
                adapter.addData(list);
            }
            // An empty or missing page ends paging; if page 4 returns an empty list, no further
            // requests are made.
            adapter.loadMoreComplete();
            if(list==null||list.size()==0){
                adapter.loadMoreEnd();

            }
        }else {
            // A non-success code shows the server's message. The current list stays as it is, and
            // a failed later page is given back, so the adapter's retry asks for it again.
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            refreshLayout.finishRefresh();
            if(page>1){
                page--;
                adapter.loadMoreFail();
            }
        }
    }


}
