/*
 * Shows a paged list of income and expense records, with pull-to-refresh and load-more driven by
 * the adapter. getOverMDC sends the stored tokens and the current page through PostPresenter, and
 * the reply comes back to success or failed. The page field links these steps: a refresh resets it
 * to 1, load-more raises it before asking, and a failed later page lowers it again. A page-1 reply
 * rebuilds the adapter and chooses between the list and the empty view, while later pages are
 * appended to the existing adapter.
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
import com.britetix.liepinbusiness.adapter.MDCIncomeRecordAdapter;
import com.britetix.liepinbusiness.bean.MDCIncomeRecordBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MDCIncomeRecordActivity extends BaseActivity implements PostView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * getOverMDC sends every request through this presenter, so it must be set before the first
     * request goes out.
     */
    private PostPresenter presenter;
    /**
     * Null until the first page-1 success. Page only rises above 1 through this adapter's
     * load-more listener, so the page > 1 branches below always find it set.
     */
    private MDCIncomeRecordAdapter adapter;
    // 当前请求页
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_mdcincome_record;
    }

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        setTvTitle("收支明细");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout handles only pull-down refresh; loading more pages is left to the
        // adapter's listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes success build a fresh adapter rather than append to
                // the old one.
                page = 1;
                getOverMDC();
            }
        });
    }

    @Override
    public void initData() {
        getOverMDC();
    }

    @Override
    public void setListener() {

    }


    private void getOverMDC() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        // The page is sent as a string, e.g. "2" for the second request in a session.
        params.put("page", page + "");
        presenter.doNetworkTask(Constants.MDC_INCOME_RECORD, params);
    }

    @Override
    public void success(BaseResponse responseResult) {
        dismissLoading();
        // Both indicators stop before parsing, so they clear whatever code the server returns.
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        MDCIncomeRecordBean mdcIncomeRecordBean = gson.fromJson(responseResult.getResponseString(), MDCIncomeRecordBean.class);
        int code = mdcIncomeRecordBean.getCode();
        String msg = mdcIncomeRecordBean.getMsg();
        if (code == Constants.SUCCESS) {
            List<MDCIncomeRecordBean.DataBean> dataBeans = mdcIncomeRecordBean.getData();
            // A page-1 reply, whether from the first load or a refresh, replaces the whole list. A
            // null or empty list shows the empty view in place of the recycler.
            if (page == 1) {
                if (dataBeans != null && dataBeans.size() != 0) {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
                // Building a new adapter on every page-1 reply drops the old rows and load-more
                // state. With setPreLoadNumber(5), load-more fires once the list is within five
                // items of its end.
                adapter = new MDCIncomeRecordAdapter(R.layout.mdc_income_record_item_layout, dataBeans, this);
                adapter.setPreLoadNumber(5);
                // 上拉加载
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is raised before the request so getOverMDC asks for the next
                        // one; after page 1, it asks for page 2.
                        page++;
                        getOverMDC();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else if (dataBeans != null) {
                adapter.addData(dataBeans);
            }
            adapter.loadMoreComplete();
            // An empty or null page, first or later, marks the end, so the adapter stops asking
            // for more.
            if (dataBeans == null || dataBeans.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            // On page 1, an error code only shows the message. On a later page, the number steps
            // back, e.g. from 3 to 2, so the adapter's retry asks for page 3 again.
            showToast(msg);
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse responseResult) {
        dismissLoading();
        // On failure the indicators are cleared and no message is shown. A failed later page is
        // given back, so the adapter's retry asks for it again.
        refreshLayout.finishRefresh();
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
