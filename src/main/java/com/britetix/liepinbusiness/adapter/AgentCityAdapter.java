/*
 * Lists the cities of one province; each row holds a nested list of that city's counties, drawn by
 * AgentAreaAdapter. A city's expanded state lives on its bean, so it is reapplied whenever a row
 * is bound or recycled. Tapping the row header toggles the county list, while tapping the city
 * name posts an AgentCityEvent with the city's name and code.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.AgentAddressBean;
import com.britetix.liepinbusiness.event.AgentCityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 代理城市列表
 */

public class AgentCityAdapter extends BaseQuickAdapter<AgentAddressBean.DataBean.CityListBean, BaseViewHolder> {
    private Context context;

    public AgentCityAdapter(int layoutResId, @Nullable List<AgentAddressBean.DataBean.CityListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AgentAddressBean.DataBean.CityListBean item) {
        helper.setText(R.id.tv_city, item.getName());
        final RecyclerView rv_area = helper.getView(R.id.rv_area);
        // A new layout manager and a new nested adapter are made on every bind, so the county list
        // always matches the item being shown.
        rv_area.setLayoutManager(new LinearLayoutManager(context));
        final ImageView iv_state = helper.getView(R.id.iv_state);
        List<AgentAddressBean.DataBean.CityListBean.CountyListBean> countyList = item.getCountyList();
        if (countyList != null && countyList.size() > 0) {
            rv_area.setAdapter(new AgentAreaAdapter(R.layout.area_agent_item_layout, countyList, context));
        } else {
            // With no counties, a recycled row drops the counties of the city it showed before.
            rv_area.setAdapter(null);
        }
        // Restores the saved state: expanded shows the counties with the arrow turned 180 degrees,
        // and collapsed hides them with the arrow at 0.
        if (item.isShow()) {
            rv_area.setVisibility(View.VISIBLE);
            iv_state.setRotation(180f);
        } else {
            rv_area.setVisibility(View.GONE);
            iv_state.setRotation(0f);
        }
        // The toggle changes the views directly and also writes the state to the bean, so
        // scrolling away and back keeps it; other cities are left as they are.
        helper.getView(R.id.ll_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShow()) {
                    rv_area.setVisibility(View.GONE);
                    iv_state.setRotation(0f);
                    item.setShow(false);
                } else {
                    rv_area.setVisibility(View.VISIBLE);
                    iv_state.setRotation(180f);
                    item.setShow(true);
                }
            }
        });
        // Posts this city's name and code, the same event type the county and province rows send.
        helper.getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentCityEvent cityEvent = new AgentCityEvent();
                cityEvent.setName(item.getName());
                cityEvent.setCode(item.getCode());
                EventBus.getDefault().post(cityEvent);
            }
        });
    }
}
