/*
 * Provides a city picker that fills its list from cached city JSON when SPUtils has some, and
 * otherwise requests SEARCH_CITY through PostPresenter. Both paths go through showCities, which
 * builds the adapter, and a network reply is cached only once it parses as a success. Tapping a
 * row posts a CitySelectEvent with the caller's "from" extra, the city code and the city name,
 * then closes the screen. The caller receives the choice only if it is subscribed to EventBus.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.AreaBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.event.CitySelectEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市选择：列出 SEARCH_CITY 的城市（优先用缓存），选中后发出 CitySelectEvent（from 原样带回）
 */
public class CitySelectActivity extends BaseActivity implements PostView {

    private RecyclerView recycler;
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    public void initView() {
        setTvTitle("选择城市");
        presenter = new PostPresenter(this);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // A non-empty cache skips the network entirely, so the list shows whatever an earlier
        // successful reply saved.
        String cityData = SPUtils.getAllCityData(this);
        if (!TextUtils.isEmpty(cityData)) {
            showCities(cityData);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            presenter.doNetworkTask(Constants.SEARCH_CITY, map);
        }
    }

    /**
     * Returns true only when the JSON has the success code and a non-null data list; the caller
     * uses this result to decide whether to cache, so error replies are never stored.
     */
    private boolean showCities(String json) {
        AreaBean bean = new Gson().fromJson(json, AreaBean.class);
        if (bean.getCode() != Constants.SUCCESS || bean.getData() == null) {
            showToast(bean.getMsg());
            return false;
        }
        recycler.setAdapter(new BaseQuickAdapter<AreaBean.DataBean, BaseViewHolder>(R.layout.city_list_item_layout, bean.getData()) {
            @Override
            protected void convert(BaseViewHolder helper, final AreaBean.DataBean item) {
                helper.setText(R.id.tv_city, item.getName());
                helper.getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CitySelectEvent event = new CitySelectEvent();
                        // The from extra is read at click time and copied unchanged, so the
                        // receiver can tell which of its fields asked for a city; it is null if
                        // the caller passed none.
                        event.setFrom(getIntent().getStringExtra("from"));
                        event.setCode(item.getCode());
                        event.setName(item.getName());
                        EventBus.getDefault().post(event);
                        finish();
                    }
                });
            }
        });
        return true;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void success(BaseResponse response) {
        // Caching after a successful parse means the next visit reads from SPUtils instead of the
        // network.
        if (showCities(response.getResponseString())) {
            SPUtils.setAllCityData(this, response.getResponseString());
        }
    }

    @Override
    public void failed(BaseResponse response) {
        showToast("请求出错了");
    }
}
