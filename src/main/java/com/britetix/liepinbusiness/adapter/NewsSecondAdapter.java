/*
 * Binds one article inside a news category: title, description and creation time. It loads an
 * optional image from a server path and opens NewsDetailsActivity with the article's URL when the
 * row is tapped.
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
import com.britetix.liepinbusiness.bean.NewsBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;

import java.util.List;

public class NewsSecondAdapter extends BaseQuickAdapter<NewsBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public NewsSecondAdapter(int layoutResId, List<NewsBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_desc, item.getDescribe())
                .setText(R.id.tv_time, DataTransferUtils.transfer("" + item.getCreate_time()));
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                // Appending "" means a null URL arrives as the text "null" rather than as a
                // missing extra.
                intent.putExtra("url", item.getUrl() + "");
                context.startActivity(intent);
            }
        });

        String img = item.getImg();
        // The image path is relative, so it is prefixed with a fixed host. When it is null or
        // empty, nothing is loaded and the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(img)) {
            ImageView imageView = helper.getView(R.id.iv_logo);
            Glide.with(context).load("http://app.jobsite.example" + img).into(imageView);
        }
    }


}
