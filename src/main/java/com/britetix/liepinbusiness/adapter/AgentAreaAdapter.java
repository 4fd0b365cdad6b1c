/*
 * Shows each county of one city as a row with its name. Tapping the name posts an AgentCityEvent
 * with that county's name and code, the same event type that the city and province rows post.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.AgentAddressBean;
import com.britetix.liepinbusiness.event.AgentCityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 代理区域地址列表
 */

public class AgentAreaAdapter extends BaseQuickAdapter<AgentAddressBean.DataBean.CityListBean.CountyListBean, BaseViewHolder> {
    private Context context;

    public AgentAreaAdapter(int layoutResId, @Nullable List<AgentAddressBean.DataBean.CityListBean.CountyListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AgentAddressBean.DataBean.CityListBean.CountyListBean item) {
        helper.setText(R.id.tv_area,item.getName());
        // The listener is set again on every bind, so a recycled row posts the county it currently
        // shows rather than an earlier one.
        helper.getView(R.id.tv_area).setOnClickListener(new View.OnClickListener() {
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
