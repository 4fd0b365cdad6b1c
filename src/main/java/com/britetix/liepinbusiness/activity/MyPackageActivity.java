/*
 * Shows the signed-in user's active packages: it asks the presenter for the valid-package list,
 * parses the reply with Gson in success, and fills a vertical RecyclerView with series entries
 * followed by one info entry. initView must run before initData and setListener, because it
 * creates the presenter and fetches ll_more, which they use. The loading indicator shown in
 * initView is hidden in both success and failed. A non-success code only shows the server message,
 * and a missing data block leaves the list empty.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MyPackageAdapter;
import com.britetix.liepinbusiness.bean.MyPackageBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 我的套餐 套餐生效中页面
 */

public class MyPackageActivity extends BaseActivity implements PostView {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    private List<MyPackageBean.DataBean.InfoBean> infoBeans = new ArrayList<>();
    private PostPresenter presenter;
    private ImageView iv_more;
    private LinearLayout ll_more;
    private MyPackageAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_package;
    }

    @Override
    public void initView() {
        showLoading();
        setTvTitle("我的套餐");
        iv_more = getIv_more();
        iv_more.setImageResource(R.drawable.icon_more);
        iv_more.setVisibility(View.VISIBLE);
        ll_more = getLl_more();
        //垂直布局
        recycler.setLayoutManager(new LinearLayoutManager(MyPackageActivity.this));
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        Map<String, Object> params = new HashMap<>();
        // The three credentials go with the request; user_token and user_id are read from the
        // static UserInfo at call time, so they must be set before this screen loads its data.
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.MY_VALID_PACKAGE_LIST, params);
    }

    @Override
    public void setListener() {
        // ll_more comes from the base class in initView, where its icon was made visible; tapping
        // it opens PackageRecordActivity.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用记录
                Intent intent = new Intent(MyPackageActivity.this, PackageRecordActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        MyPackageBean bean = new Gson().fromJson(response.getResponseString(), MyPackageBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (Constants.SUCCESS == code) {
            MyPackageBean.DataBean data = bean.getData();
            if (data != null) {
                MyPackageBean.DataBean.InfoBean info = data.getInfo();
                List<MyPackageBean.DataBean.SeriesListBean> seriesList = data.getSeriesList();
                // Series rows come first and the info row comes last. Both bean types can go into
                // one List<MultiItemEntity> only because each is a MultiItemEntity.
                List<MultiItemEntity> list = new ArrayList<>();
                if (seriesList != null && seriesList.size() > 0) {
                    list.addAll(seriesList);
                }
                if (info != null) {
                    infoBeans.add(info);
                    list.addAll(infoBeans);
                }
                // A new adapter is built on each successful reply rather than updating an existing
                // one.
                adapter = new MyPackageAdapter(list);
                recycler.setAdapter(adapter);
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failure only logs the reply and hides the loading indicator; no message reaches the
        // user.
        KLog.e(response.getResponseString());
        dismissLoading();
    }
}
