/*
 * A drop-down grid of areas, three per row, where the user toggles up to three and confirms the
 * set. tempCity holds the chosen beans: the constructor seeds it with those already flagged
 * selected, each tap flips one bean's flag and adds or removes it, reset clears both, and confirm
 * hands tempCity to OnOkListener.onOk before dismissing. A separate change-city button calls
 * onChangeCity instead. Each cell's look follows its bean's selected flag, so the flag and
 * tempCity must always change together.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class CityShadowPopupView extends PartShadowPopupView {

    private Context context;
    private BaseQuickAdapter baseQuickAdapter;
    private TextView tv_reset;
    private TextView tv_confirm,tv_change_city;
    private RecyclerView recycler;
    private List<AreaBean.DataBean> tempCity = new ArrayList<>();
    private OnOkListener listener;
    private List<AreaBean.DataBean> areaData;

    public CityShadowPopupView(Context context, List<AreaBean.DataBean> areaData) {
        super(context);
        this.context = context;
        this.areaData = areaData;
        // Beans that are already selected count toward the limit of three from the start. A null
        // or empty list leaves tempCity empty.
        if (areaData != null && areaData.size() > 0) {
            for (int i = 0; i < areaData.size(); i++) {
                AreaBean.DataBean dataBean = areaData.get(i);
                if (dataBean.isSelected()) {
                    tempCity.add(dataBean);
                }
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        recycler = (RecyclerView) findViewById(R.id.recycler);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_change_city = (TextView) findViewById(R.id.tv_change_city);

        recycler.setNestedScrollingEnabled(false);

        recycler.setLayoutManager(new GridLayoutManager(context, 3));


        baseQuickAdapter = new BaseQuickAdapter<AreaBean.DataBean, BaseViewHolder>(R.layout.city_select_item_layout, areaData) {
            @Override
            protected void convert(BaseViewHolder helper, AreaBean.DataBean item) {

                AreaBean.DataBean dataBean = item;
                if (dataBean != null) {
                    String name = dataBean.getName();
                    boolean selected = dataBean.isSelected();
                    helper.setText(R.id.tv_city, name);
                    TextView textView = helper.getView(R.id.tv_city);
                    // Selected areas get blue text and a blue frame, and the others get the grey
                    // style. Both branches set colour and background so that a recycled cell never
                    // keeps the look of a previous one.
                    if (selected) {
                       textView.setTextColor(getResources().getColor(R.color.application_theme_blue));
                       textView.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.home_empty_color));
                        textView.setBackgroundResource(R.drawable.text_view_bg_gray);

                    }
                }


                helper.getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loop acts only on the tapped position. With three areas chosen,
                        // tapping a fourth shows a toast (at most 3 areas) and returns before
                        // anything changes. Tapping one of the three instead deselects it and
                        // drops the count to two.
                        int adapterPosition = helper.getAdapterPosition();
                        List<AreaBean.DataBean> datas = getData();
                        for (int i = 0; i < datas.size(); i++) {
                            AreaBean.DataBean bean = datas.get(i);
                            if (i == adapterPosition) {
                                if (!bean.isSelected() && tempCity.size() >= 3) {
                                    Toast.makeText(context, "最多只能选择3个区域", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The flag and tempCity are updated together so the count checked
                                // above matches what the grid shows.
                                bean.setSelected(!bean.isSelected());
                                if (bean.isSelected()) {
                                    tempCity.add(bean);
                                } else {
                                    tempCity.remove(bean);
                                }
                            }
                        }
                        // Redraws every cell and turns the confirm text blue to mark a pending
                        // change.
                        notifyDataSetChanged();
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    }
                });

            }
        };

        recycler.setAdapter(baseQuickAdapter);
        setListener();

    }

    /**
     * Wired only after the adapter exists, because reset reads the adapter's data.
     */
    private void setListener() {
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelect();
            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm and change-city do nothing and the popup stays
                // open.
                if (listener != null) {
                    listener.onOk(tempCity);
                    CityShadowPopupView.this.dismiss();
                }
            }
        });

        tv_change_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChangeCity();
                    CityShadowPopupView.this.dismiss();
                }
            }
        });

    }

    /**
     * Clears every flag and tempCity together, then turns the confirm text back to dark to undo
     * the blue cue.
     */
    private void resetSelect() {
        if (baseQuickAdapter != null) {
            List<AreaBean.DataBean> datas = baseQuickAdapter.getData();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setSelected(false);
                }
            }
            baseQuickAdapter.notifyDataSetChanged();
        }

        tempCity.clear();
        tv_confirm.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.city_shadow_pop_layout;
    }


    /**
     * onOk receives tempCity itself, the popup's own list, so a caller that keeps the list sees
     * any later reset or toggle made by this popup.
     */
    public interface OnOkListener {
        void onChangeCity();

        void onOk(List<AreaBean.DataBean> dataBeans);
    }

}
