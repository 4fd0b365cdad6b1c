/*
 * Draws the top level of a province, city and county tree; each province row holds a nested
 * AgentCityAdapter list. Expanded state is stored on each province bean and reapplied on every
 * bind. Expanding one province collapses all the others through refreshItem, which rebinds the
 * whole list. Tapping a province name instead posts an AgentCityEvent with its name and code.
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
 * 各省份列表适配器
 */

public class AgentProvinceAdapter extends BaseQuickAdapter<AgentAddressBean.DataBean, BaseViewHolder> {
    private Context context;

    public AgentProvinceAdapter(int layoutResId, @Nullable List<AgentAddressBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AgentAddressBean.DataBean item) {
        // Only the row at adapter position 0 shows the title block; every later row hides it,
        // which recycled rows need.
        int adapterPosition = helper.getAdapterPosition();
        if (adapterPosition == 0) {
            helper.getView(R.id.ll_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_title).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_province, item.getName() );
        final RecyclerView rv_city = helper.getView(R.id.rv_city);
        // The nested layout manager and adapter are rebuilt on each bind from this province's city
        // list.
        rv_city.setLayoutManager(new LinearLayoutManager(context));
        final ImageView iv_state = helper.getView(R.id.iv_state);
        List<AgentAddressBean.DataBean.CityListBean> cityList = item.getCityList();
        if (cityList != null && cityList.size() > 0) {
            rv_city.setAdapter(new AgentCityAdapter(R.layout.city_agent_item_layout, cityList, context));
        } else {
            // With no cities, a recycled row drops the cities of the province it showed before.
            rv_city.setAdapter(null);
        }
        if (item.isShow()){
            rv_city.setVisibility(View.VISIBLE);
            iv_state.setRotation(180f);
        }else {
            rv_city.setVisibility(View.GONE);
            iv_state.setRotation(0f);
        }
        helper.getView(R.id.ll_province).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Collapsing touches only this row; expanding also calls refreshItem, which
                // rebinds all rows.
                if (item.isShow()) {
                    rv_city.setVisibility(View.GONE);
                    iv_state.setRotation(0f);
                    item.setShow(false);
                } else {
                    rv_city.setVisibility(View.VISIBLE);
                    iv_state.setRotation(180f);
                    item.setShow(true);
                    refreshItem(item.getName());
                }
            }
        });
        helper.getView(R.id.tv_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentCityEvent cityEvent = new AgentCityEvent();
                cityEvent.setName(item.getName());
                cityEvent.setCode(item.getCode());
                EventBus.getDefault().post(cityEvent);
            }
        });
    }
    // 收起除指定省份以外的其它省份
    private void refreshItem(String name) {
        // Sets show to false on every province whose name differs from the given one, then redraws
        // all rows so their lists match the flags. Matching is by name, so provinces sharing a
        // name stay expanded together. For example, with A expanded and B tapped, A's flag becomes
        // false and the redraw hides its cities.
        List<AgentAddressBean.DataBean> data = getData();
        if (data != null && data.size() > 0){
            for (int i = 0;i<data.size();i++){
                AgentAddressBean.DataBean dataBean = data.get(i);
                String province_name = dataBean.getName();
                if (!name.equals(province_name)){
                    dataBean.setShow(false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
