/*
 * Shows a one-row list of image tiles titled 获取MDC, where each tile is an MDCGetBean holding a
 * drawable and a type code. initView gives the recycler a linear layout manager. initData then
 * builds the row list and an adapter that loads each image with Glide and wires a click handler
 * chosen by the tile's type.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MDCGetBean;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取MDC
 */
public class GetMDCActivity extends BaseActivity {


    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    /**
     * Backing list passed straight to the adapter; its single row is added before the adapter is
     * built.
     */
    private  List<MDCGetBean> data = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_get_mdc;
    }

    @Override
    public void initView() {
        setTvTitle("获取MDC");
        recycler.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initData() {
        // Type 1 is the only type that leads anywhere: the click handler below opens
        // MyQRCodeActivity for it.
        MDCGetBean bean=new MDCGetBean(R.drawable.icon_mdc_share, 1);
        data.add(bean);

        BaseQuickAdapter adapter= new BaseQuickAdapter(R.layout.get_mdc_item_layout,data) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // The raw adapter passes rows as Object, so this cast relies on data holding only
                // MDCGetBean items.
                MDCGetBean mdcGetBean= (MDCGetBean) item;
                Glide.with(GetMDCActivity.this).load(mdcGetBean.getImg()).into((ImageView) helper.getView(R.id.iv_get_mdc));
                helper.getView(R.id.iv_get_mdc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int type=mdcGetBean.getType();
                        KLog.e("type--"+type);
                        // Only type 1 starts a screen; every other value leaves the click with no
                        // effect.
                        switch (type){
                            case 0:
                                break;
                            case 1:
                                Intent intent= new Intent(GetMDCActivity.this,MyQRCodeActivity.class);
                                startActivity(intent);
                                break;
                            case 2:
                                break;
                        }
                    }
                });
            }
        };

        recycler.setAdapter(adapter);
    }

    @Override
    public void setListener() {

    }

}
