/*
 * Binds notice rows with title, description and creation time as given. It loads an optional image
 * from a server path, and a tap on the row opens NewsDetailsActivity with the notice URL.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.NewsDetailsActivity;
import com.britetix.liepinbusiness.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.DataBeanX.DataBean, BaseViewHolder> {
    private Context context;

    public NoticeAdapter(int layoutResId, List<NoticeBean.DataBeanX.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoticeBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_content, item.getDescribe())
                .setText(R.id.tv_time, item.getCreate_time());
        // Only a non-empty relative path is prefixed with the host and loaded; otherwise the
        // ImageView is left untouched on this bind.
        String img = item.getImg();
        if (!TextUtils.isEmpty(img)) {
            ImageView imageView = helper.getView(R.id.iv_notice);
            Glide.with(context).load("http://app.jobsite.example" + img).into(imageView);
        }

        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                // The URL goes in unchanged, so a null value leaves the extra null;
                // NewsSecondAdapter instead passes the text "null".
                intent.putExtra("url", item.getUrl());
                context.startActivity(intent);
            }
        });
    }


}
