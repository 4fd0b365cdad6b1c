/*
 * Lets the user choose a package from a list and go on to pay for it. initData posts a
 * PACKAGE_LIST request, and a successful reply with entries fills a PackageAdapter. A choice
 * arrives as a PackageSelectEvent, which stores the price, type and id and shows the total. The
 * buy button passes those values to PayActivity, and until a positive price has arrived it only
 * shows a prompt.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.PackageAdapter;
import com.britetix.liepinbusiness.bean.PackageBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.PackageSelectEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 套餐
 */
public class PackageActivity extends BaseActivity implements PostView {

    RecyclerView recycler;
    TextView tv_price;
    TextView tv_buy;
    private PostPresenter presenter;
    private PackageAdapter adapter;
    private ImmersionBar mImmersionBar;
    /**
     * type, money and packageId are written only by selectPackage and read only by the buy button,
     * so they always hold the last selected package.
     */
    private String type;
    private int money;//套餐钱数
    private String packageId;

    @Override
    public int getLayout() {
        return R.layout.activity_package;
    }

    @Override
    public void setListener() {
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero means nothing is chosen yet, since money starts at 0 and only an event
                // changes it.
                if (money <= 0) {
                    showToast("请选择套餐");
                } else {
                    Intent intent = new Intent(PackageActivity.this, PayActivity.class);
                    // Every extra is sent as a String: e.g. a price of 299 goes as "299", and from
                    // is fixed to "package" so PayActivity can tell where it was opened from.
                    intent.putExtra("count", type);
                    intent.putExtra("money", money + "");
                    intent.putExtra("from", "package");
                    intent.putExtra("packageId", packageId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        showLoading();
        // Only this first ImmersionBar instance is kept, for destroy in onDestroy. The chained
        // call below is the one that applies the settings.
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(false, 0.2f);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(false)
                .init();
        // The presenter reports back to this activity through success and failed.
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        getPackageList();

    }

    private void getPackageList() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        // The list request carries both the access token and the current user's token.
        params.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.PACKAGE_LIST, params);
    }

    @Override
    public void success(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        dismissLoading();
        // Replies are checked against PACKAGE_LIST by URL before being parsed as a PackageBean.
        if (Constants.PACKAGE_LIST.equals(baseResponse.getUrl())) {
            Gson gson = new Gson();
            PackageBean bean = gson.fromJson(baseResponse.getResponseString(), PackageBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (Constants.SUCCESS == code) {
                List<PackageBean.DataBean> data = bean.getData();
                // An empty or missing list leaves the recycler without an adapter, and no empty
                // view is shown.
                if (data != null && data.size() > 0) {
                    adapter = new PackageAdapter(R.layout.package_item_layout, data, this);
                    recycler.setAdapter(adapter);
                }

            } else {
                showToast(msg);
            }

        }

    }

    @Override
    public void failed(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        // Failures only close the loading dialog and log the reply; no message is shown.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bar was created in initView, so the check only guards an activity destroyed before
        // initView ran.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * EventBus delivers selections on the main thread, so the fields and tv_price change there,
     * e.g. a money of 299 shows "总计:299元".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPackage(PackageSelectEvent event) {
        if (event != null) {
            money = event.getMoney();
            type = event.getType();
            packageId = event.getId();
            if (!TextUtils.isEmpty(money + "")) {
                tv_price.setText("总计:" + money + "元");
            }
        }
    }
}
