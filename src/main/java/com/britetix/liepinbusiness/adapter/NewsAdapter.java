/*
 * Binds each news category row with its name, its first character as a tag, and a nested
 * RecyclerView of its articles driven by NewsSecondAdapter. Whether the nested list is open is
 * kept on the item itself through isShow/setShow. Because of that, the state survives rebinding,
 * and clicks flip it.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder> {
    private Context context;

    public NewsAdapter(int layoutResId, List<NewsBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getName());
        final RecyclerView recyclerView = helper.getView(R.id.recycler);
        // A new LinearLayoutManager is assigned on every bind, so a recycled row never reuses
        // another row's layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final ImageView iv_state = helper.getView(R.id.iv_state);
        if (!TextUtils.isEmpty(item.getName())) {
            // substring(0, 1) is guarded by the empty check, so a null or empty name leaves the
            // tag unchanged instead of throwing.
            helper.setText(R.id.tv_tag, item.getName().substring(0, 1));
        }

        List<NewsBean.DataBean.ListBean> list = item.getList();
        // With a null or empty list, no adapter is set on this bind.
        if (list != null && list.size() > 0) {
            NewsSecondAdapter secondAdapter = new NewsSecondAdapter(R.layout.news_second_item_layout, list, context);
            recyclerView.setAdapter(secondAdapter);
        }

        //是否显示二级
        if (item.isShow()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // The click flips the item's isShow flag, toggles the nested list and rotates the state
        // icon between 0 and 45 degrees. The listener captures this row's views and item, so it
        // acts on the row as it was bound.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShow()) {
                    recyclerView.setVisibility(View.GONE);
                    iv_state.setRotation(0);
                    item.setShow(false);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    iv_state.setRotation(45);
                    item.setShow(true);
                }
            }
        });
    }


}
