/*
 * Offers three fixed sort options in a three-column grid and reports the chosen option's name and
 * asc value. The choice is held in the selected field and compared by identity, so it lives only
 * in this instance. Tapping an item, reset and setData all go through select, which stores the
 * bean and redraws the grid.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.RewardSortBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬赏职位的排序：默认排序，或按赏金从高到低（asc=desc）/从低到高（asc=asc）。
 * "重置"回到默认排序，"确定"把所选排序的名称和asc（默认为空）交给监听
 */
public class SortShadowPopupView extends PartShadowPopupView {

    private Context context;
    private List<RewardSortBean> sortList = new ArrayList<>();
    /**
     * Never null: it starts at the default entry, and select only ever receives entries from
     * sortList.
     */
    private RewardSortBean selected;
    private BaseQuickAdapter<RewardSortBean, BaseViewHolder> adapter;
    private OnOkListener listener;

    public SortShadowPopupView(Context context) {
        super(context);
        this.context = context;
        // The default entry has an empty asc, which is how setData and the listener recognise the
        // default order.
        sortList.add(new RewardSortBean("默认排序", ""));
        sortList.add(new RewardSortBean("赏金从高到低", "desc"));
        sortList.add(new RewardSortBean("赏金从低到高", "asc"));
        selected = sortList.get(0);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.salary_shadow_pop_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new BaseQuickAdapter<RewardSortBean, BaseViewHolder>(R.layout.city_select_item_layout, sortList) {
            @Override
            protected void convert(BaseViewHolder helper, final RewardSortBean item) {
                TextView textView = helper.getView(R.id.tv_city);
                textView.setText(item.getName());
                // Compared by reference, so a bean from outside sortList is never highlighted;
                // setData first maps outside values onto entries of the list.
                textView.setTextColor(getResources().getColor(item == selected ? R.color.application_theme_blue : R.color.home_empty_color));
                textView.setBackgroundResource(item == selected ? R.drawable.text_view_blue_frame_bg : R.drawable.text_view_bg_gray);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(item);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        findViewById(R.id.tv_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(sortList.get(0));
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Always called with a value because selected is never null; the default entry
                    // gives its name and an empty asc.
                    listener.onOk(selected.getName(), selected.getAsc());
                }
                dismiss();
            }
        });
    }

    /**
     * 标出当前的排序（按asc，空为默认排序）
     */
    public void setData(RewardSortBean current) {
        for (RewardSortBean bean : sortList) {
            // A null or empty asc on current matches the default entry. For example, "desc"
            // selects the second entry, and an unknown value leaves the selection unchanged.
            if (bean.getAsc().equals(TextUtils.isEmpty(current.getAsc()) ? "" : current.getAsc())) {
                select(bean);
            }
        }
    }

    private void select(RewardSortBean bean) {
        selected = bean;
        if (adapter != null) {
            // Before onCreate there is no adapter; the grid picks up selected when it is first
            // bound.
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk(String name, String asc);
    }
}
