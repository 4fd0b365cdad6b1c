/*
 * Lists the user's MDC from MY_MDC_LIST with paging and lets them switch into a selection mode to
 * sell or transfer items. The mode field decides which bars are visible, whether rows show check
 * boxes and what confirm does, and showList applies it again to every row it loads. Selling sends
 * the checked ids straight to SELL_MDC. Transfer first looks up the recipient by phone with
 * GET_TRANSFER_INTO_USER, asks for confirmation in a dialog, then calls TRANSFER_MDC. All replies
 * arrive in success and are routed by request URL.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MDCAdapter;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.MDCBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.view.CommonDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的MDC：持有的MDC，出售（挂卖）和转让，以及获取MDC、交易记录、挂卖中、收支明细的入口
 */
public class MDCActivity extends BaseActivity implements PostView, View.OnClickListener {

    /**
     * MODE_NONE shows the action bar; MODE_SELL and MODE_TRANSFER show the selection bar, and only
     * MODE_TRANSFER also shows the phone field.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_SELL = 1;
    private static final int MODE_TRANSFER = 2;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private RelativeLayout rl_empty;
    private EditText et_phone;
    private LinearLayout ll_action;
    private LinearLayout ll_select;
    private TextView tv_confirm;
    private PostPresenter presenter;
    private MDCAdapter adapter;
    /**
     * 1-based page of MY_MDC_LIST; page 1 rebuilds the adapter and higher pages append to it.
     */
    private int page = 1;
    private int mode = MODE_NONE;
    // 选中的MDC id，逗号分隔
    private String ids;

    @Override
    public int getLayout() {
        return R.layout.activity_mdc;
    }

    @Override
    public void initView() {
        setTvTitle("我的MDC");
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.recycler);
        rl_empty = findViewById(R.id.rl_empty);
        et_phone = findViewById(R.id.et_phone);
        ll_action = findViewById(R.id.ll_action);
        ll_select = findViewById(R.id.ll_select);
        tv_confirm = findViewById(R.id.tv_confirm);
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
    }

    /**
     * Loading is left to onResume, which also runs after the first start, so the list is not
     * fetched twice.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从交易记录等页面返回时MDC可能已变化
        refresh();
    }

    @Override
    public void setListener() {
        int[] views = {R.id.tv_get_mdc, R.id.tv_record, R.id.tv_selling, R.id.tv_income,
                R.id.tv_sell, R.id.tv_transfer, R.id.tv_cancel, R.id.tv_confirm};
        for (int id : views) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_mdc:
                startActivity(new Intent(this, GetMDCActivity.class));
                break;
            case R.id.tv_record:
                startActivity(new Intent(this, MDCRecordActivity.class));
                break;
            case R.id.tv_selling:
                startActivity(new Intent(this, MDCSellingActivity.class));
                break;
            case R.id.tv_income:
                startActivity(new Intent(this, MDCIncomeRecordActivity.class));
                break;
            case R.id.tv_sell:
                setMode(MODE_SELL);
                break;
            case R.id.tv_transfer:
                setMode(MODE_TRANSFER);
                break;
            case R.id.tv_cancel:
                setMode(MODE_NONE);
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    /**
     * Builds the base parameters shared by every request here; each call returns a new map that
     * the caller extends with its own keys.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        return params;
    }

    private void refresh() {
        page = 1;
        getMyMDC();
    }

    private void getMyMDC() {
        Map<String, Object> params = params();
        params.put("page", page + "");
        presenter.doNetworkTask(Constants.MY_MDC_LIST, params);
    }

    /**
     * 出售或转让时列表显示勾选框；转让时原始币不能选
     */
    private void setMode(int mode) {
        this.mode = mode;
        ll_action.setVisibility(mode == MODE_NONE ? View.VISIBLE : View.GONE);
        ll_select.setVisibility(mode == MODE_NONE ? View.GONE : View.VISIBLE);
        et_phone.setVisibility(mode == MODE_TRANSFER ? View.VISIBLE : View.GONE);
        tv_confirm.setText(mode == MODE_TRANSFER ? "确定转让" : "确定出售");
        // Only rows already loaded are updated here; rows from later pages get showCheck in
        // showList. Every mode change also clears all check marks, so a selection never carries
        // over between sell and transfer.
        if (adapter != null) {
            for (MDCBean.DataBean item : adapter.getData()) {
                item.setShowCheck(mode != MODE_NONE);
                item.setCheck(false);
            }
            adapter.setTransfer(mode == MODE_TRANSFER);
            adapter.notifyDataSetChanged();
        }
    }

    private void confirm() {
        StringBuilder checked = new StringBuilder();
        if (adapter != null) {
            for (MDCBean.DataBean item : adapter.getData()) {
                if (item.isCheck()) {
                    // Joins the checked ids with commas and no leading comma; for example, checked
                    // ids 7 and 9 give "7,9".
                    checked.append(checked.length() == 0 ? "" : ",").append(item.getId());
                }
            }
        }
        if (checked.length() == 0) {
            showToast("请选择MDC");
            return;
        }
        // ids is kept in a field because the transfer finishes later, in confirmTransfer and in
        // success, after the lookup reply arrives.
        ids = checked.toString();
        Map<String, Object> params = params();
        // Any mode other than MODE_SELL is treated as transfer here; confirm can only be tapped
        // from the selection bar, which setMode hides in MODE_NONE.
        if (mode == MODE_SELL) {
            params.put("ids", ids);
            presenter.doNetworkTask(Constants.SELL_MDC, params);
        } else {
            String phone = et_phone.getText().toString().trim();
            if (phone.isEmpty()) {
                showToast("请输入对方手机号");
                return;
            }
            params.put("phone", phone);
            // Nothing is transferred yet: the lookup reply in success opens confirmTransfer with
            // the user that was found.
            presenter.doNetworkTask(Constants.GET_TRANSFER_INTO_USER, params);
        }
    }

    /**
     * toUser comes from the lookup reply and supplies both the dialog text and to_user_id; the OK
     * handler dismisses the dialog before it sends the request.
     */
    private void confirmTransfer(final UserInfoBean.DataBean toUser) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTittle("转让MDC");
        // The count comes from the comma-separated ids; for example, "7,9" gives 2.
        dialog.setContent("确定将" + ids.split(",").length + "个MDC转让给" + toUser.getName() + "（" + toUser.getPhone() + "）？");
        dialog.setOnOkListener(new CommonDialog.OnOkListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
                Map<String, Object> params = params();
                params.put("ids", ids);
                params.put("to_user_id", toUser.getId());
                presenter.doNetworkTask(Constants.TRANSFER_MDC, params);
            }
        });
        dialog.show();
    }

    @Override
    public void success(BaseResponse response) {
        // finishRefresh runs for every reply, not only for list loads, and failed calls it too, so
        // a pull-to-refresh spinner always stops.
        refreshLayout.finishRefresh();
        String url = response.getUrl();
        if (Constants.MY_MDC_LIST.equals(url)) {
            showList(new Gson().fromJson(response.getResponseString(), MDCBean.class));
        } else if (Constants.GET_TRANSFER_INTO_USER.equals(url)) {
            UserInfoBean bean = new Gson().fromJson(response.getResponseString(), UserInfoBean.class);
            // A reply without a user is treated like an error code, and only the server message is
            // shown.
            if (bean.getCode() != Constants.SUCCESS || bean.getData() == null) {
                showToast(bean.getMsg());
            } else {
                confirmTransfer(bean.getData());
            }
        } else {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            if (bean.getCode() != Constants.SUCCESS) {
                showToast(bean.getMsg());
                return;
            }
            if (Constants.TRANSFER_MDC.equals(url)) {
                showToast("转让成功");
                et_phone.setText("");
                // 持有数量减去转出的个数，“我的”页随后从服务端刷新
                if (!TextUtils.isEmpty(UserInfo.mdc)) {
                    // For example, a stored count of "10" becomes "8" after transferring "7,9".
                    UserInfo.mdc = String.valueOf(Integer.parseInt(UserInfo.mdc) - ids.split(",").length);
                }
                EventBus.getDefault().post(new RefreshUserInfoEvent());
            } else {
                showToast("挂卖成功");
            }
            // After a sale or transfer succeeds, selection mode is left and the list reloads from
            // page 1 so that it shows the server's new state.
            setMode(MODE_NONE);
            refresh();
        }
    }

    private void showList(MDCBean bean) {
        if (bean.getCode() != Constants.SUCCESS) {
            showToast(bean.getMsg());
            return;
        }
        List<MDCBean.DataBean> list = bean.getData();
        // Every new row takes the check-box state of the current mode, so refreshed or appended
        // rows match the bar that is showing.
        for (MDCBean.DataBean item : list) {
            item.setShowCheck(mode != MODE_NONE);
        }
        if (page == 1) {
            rl_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            recycler.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            adapter = new MDCAdapter(R.layout.mdc_item_layout, list, this);
            adapter.setTransfer(mode == MODE_TRANSFER);
            // Load-more is requested when 5 rows remain before the end, not only at the last row.
            adapter.setPreLoadNumber(5);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    getMyMDC();
                }
            }, recycler);
            recycler.setAdapter(adapter);
        } else {
            adapter.addData(list);
        }
        adapter.loadMoreComplete();
        // An empty page ends paging; a short page that is not empty does not.
        if (list.isEmpty()) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failed request only stops the refresh spinner; no message is shown and the list keeps
        // its rows.
        refreshLayout.finishRefresh();
    }
}
