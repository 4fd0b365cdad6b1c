/*
 * Lists one user's job posts page by page, with pull-to-refresh and load-more driven by the
 * adapter. initData loads page 1. The refresh listener resets page to 1, and the adapter's
 * load-more listener increments it; every request goes through getJobsList, an OkGo POST whose
 * success path passes the body to parseData. For page 1, parseData builds a new JobsAdapter and
 * sets the empty-state view; for later pages it appends rows. A failed or unsuccessful later page
 * decrements page so the same page can be requested again. The page field is shared by all of
 * these paths.
 */
package com.britetix.liepinbusiness.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.JobsAdapter;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.JobsBean;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class ComJobsFragment extends BaseFragment {


    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_empty;


    /**
     * After a later page, this holds only that page's rows; addData appends them to what the
     * adapter already shows.
     */
    private List<JobsBean.DataBean> jobsList = new ArrayList<>();
    /**
     * Always the page last requested. It is 1-based, and only error paths move it backwards.
     */
    private int page = 1;
    /**
     * Created on each page-1 reply; later pages and error paths use it, so it is set only after a
     * page 1 has parsed successfully.
     */
    private JobsAdapter adapter;
    private static  final String USER_KEY = "userId";
    private  String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b!=null){
            // Without arguments, userId stays null and each request sends it as the user_id value.
            userId = b.getString(USER_KEY);
            KLog.e("userId--"+userId);
        }
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The refresh layout only handles pull-down; loading more is left to the adapter's own
        // footer.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always starts over at page 1, so parseData rebuilds the adapter instead
                // of appending.
                page = 1;
                getJobsList(page);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.com_jobs_fragment_layout;
    }

    @Override
    public void initData() {
        // The loading indicator is dismissed in parseData or onError, whichever runs.
        showLoading();
        getJobsList(page);
    }


    public void getJobsList(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("page",page+"");
        map.put("user_id",userId);
        // The request always sends stat as "0".
        map.put("stat",0+"");
        // Each page is cached under its own URL and parameters.
        OkGo.<String>post(Constants.MY_POST_JOBS)
                .tag(this)
                .isMultipart(true)
                .cacheKey(Constants.MY_POST_JOBS + map)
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
                        String body = response.body();
                        Logger.e(body);
                        // Dismissed here and again inside parseData; the body is parsed even if
                        // the cache supplied it.
                        dismissLoading();
                        parseData(body);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message = exception.getMessage();
                        Headers headers = response.headers();

                        KLog.e("body---" + body + "---code---"+  code + "---exception--"+  exception +"---message--"+  message + "--headers--" + headers);
                        if(refreshLayout!=null){
                            // refreshLayout is null-checked before finishing, so a view-less
                            // fragment does not break the error path.
                            refreshLayout.finishRefresh();
                        }
                        dismissLoading();
                        // The field, not the parameter: a failed later page is rolled back and the
                        // footer offers it again.
                        if(ComJobsFragment.this.page > 1){
                            ComJobsFragment.this.page--;
                            adapter.loadMoreFail();
                        }
                    }
                });

    }

    /**
     * Finishes the refresh and loading first, so the UI settles even when parsing throws below.
     */
    private void parseData(String jsonString) {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
        dismissLoading();
        try {
            Gson gson = new Gson();
            JobsBean jobsBean = gson.fromJson(jsonString, JobsBean.class);

            int code = jobsBean.getCode();
            String msg = jobsBean.getMsg();
            if (code == Constants.SUCCESS) {
                jobsList = jobsBean.getData();
                KLog.e("jobsList---"+(jobsList == null ? 0 : jobsList.size()) + "page---"+page);
                // page here is the field. For example, after load-more has moved it to 3, the
                // reply appends instead of rebuilding.
                if(page == 1) {
                    if(jobsList==null ||jobsList.size()==0) {
                        recycler.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }else{
                        recycler.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                    }
                    adapter = new JobsAdapter(R.layout.jobs_manager_item_layout, jobsList,getActivity());
                    // The adapter asks for more once the list is within 5 items of its end.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // The page number is advanced before the request; if that page fails,
                            // onError or the non-success branch below steps it back.
                            page++;
                            getJobsList(page);
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                }else{
                    adapter.addData(jobsList);
                }


                // loadMoreComplete runs first so the footer is reset. An empty or null page then
                // marks the end, and no more load-more requests follow.
                adapter.loadMoreComplete();
                if(jobsList==null ||jobsList.size()==0)
                    adapter.loadMoreEnd();

            } else {
                showToast(msg);
                // On page 1, nothing is rolled back and the previous list, if any, stays as it
                // was.
                if(page > 1){
                    page--;
                    adapter.loadMoreFail();
                }
            }

        } catch (Exception e) {
            // Malformed JSON or a null bean is only printed; the list and page number stay
            // unchanged.
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }
    /**
     * The only place the user id is set; onCreate reads it back from the arguments under USER_KEY.
     */
    public static Fragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_KEY, userId);
        ComJobsFragment comJobsFragment = new ComJobsFragment();
        comJobsFragment.setArguments(bundle);
        return comJobsFragment;
    }
}
