/*
 * Shows a paged notice list. Pull-to-refresh and a NewNoticeEvent both reset to page 1 and reload.
 * The adapter's load-more listener raises page and asks for the next page. success treats page 1
 * as a fresh start: it builds a new adapter and chooses between the list and the empty view. For
 * later pages, success appends the rows. When a later page fails, page steps back by one so that a
 * retry asks for the same page again.
 */
package com.britetix.liepinbusiness.fragment;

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
import com.britetix.liepinbusiness.adapter.NoticeAdapter;
import com.britetix.liepinbusiness.bean.NoticeBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.event.NewNoticeEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeFragment extends BaseFragment implements PostView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private PostPresenter presenter;
    private NoticeAdapter adapter;

    /**
     * Holds the number of the page last requested. For example, if page 3 fails, page drops to 2,
     * and the next load-more raises it back to 3.
     */
    private int page = 1;

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging is driven by the adapter's load-more listener set in success, not by the refresh
        // layout.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the request makes success take the page-1 branch and rebuild
                // the adapter.
                page = 1;
                getNoticeList();
            }
        });
    }

    @Override
    public void initData() {
        getNoticeList();
    }

    @Override
    public void setListener() {

    }

    private void getNoticeList() {
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // The page number goes out as a string, and "is" is always sent as "2".
        map.put("page", page+"");
        map.put("is","2");
        presenter.doNetworkTask(Constants.NOTICE_LIST,map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        refreshLayout.finishRefresh();

        NoticeBean noticeBean = new Gson().fromJson(response.getResponseString(), NoticeBean.class);
        int code = noticeBean.getCode();
        String msg = noticeBean.getMsg();
        if (code == Constants.SUCCESS){
            // The reply nests the rows one level down, and data is the inner list.
            List<NoticeBean.DataBeanX.DataBean> data = noticeBean.getData().getData();
            if (page == 1){

                if (data == null || data.size() == 0){
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }else{
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }

                adapter = new NoticeAdapter(R.layout.notice_item_layout,data,getActivity());
                // BaseQuickAdapter asks for the next page once the list scrolls within 5 items of
                // its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // page is raised before the request, and failure paths lower it again.
                        page++;
                        getNoticeList();
                    }
                },recycler);
                recycler.setAdapter(adapter);
            }else if (data != null){
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0){
                // An empty page ends paging, and passing true hides the end footer.
                adapter.loadMoreEnd(true);
            }

        }else {
            showToast(msg);
            // Only later pages adjust page and the footer, since on a failed first load there may
            // be no adapter yet.
            if (page > 1){
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        refreshLayout.finishRefresh();
        // A failed page is asked again by pulling to refresh or, for a later page, by tapping the
        // failed footer.
        if (page > 1){
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.notice_fragment_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newNotice(NewNoticeEvent event){
        if (event!=null){
            page = 1;
            initData();
        }
    }

}
