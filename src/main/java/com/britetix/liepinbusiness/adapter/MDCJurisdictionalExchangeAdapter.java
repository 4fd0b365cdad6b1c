/*
 * Lists the user's MDC coins for exchange, in one of two modes chosen by the from string given at
 * construction ("post" or "view"). Every row fills the rule header texts and the remaining count
 * from UserInfo, but only the row at layout position 0 shows the header block. Coin cards use a
 * gold or silver stamp from isys and a check icon that mirrors the bean's check flag. Tapping a
 * card toggles that flag, except for coins with isys 0, which only show a toast and never become
 * checked through a tap.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MDCBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.view.StampTestView;

import java.util.List;

public class MDCJurisdictionalExchangeAdapter extends BaseQuickAdapter<MDCBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Fixed for the adapter's life. Any value other than "post" or "view" leaves the rule texts
     * and count as the layout defines them.
     */
    private String from;

    public MDCJurisdictionalExchangeAdapter(int layoutResId, List<MDCBean.DataBean> data, Context context, String from) {
        super(layoutResId, data);
        this.context = context;
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MDCBean.DataBean item) {
        if ("post".equals(from)) {
            helper.setText(R.id.tv_rule_title, context.getResources().getString(R.string.mdc_exchange_post_count_rule))
                    .setText(R.id.tv_rule, context.getResources().getString(R.string.post_profession_count_title));
            // The count is written only when UserInfo holds a non-empty value, so "5" shows 5
            // followed by a fixed suffix.
            if (!TextUtils.isEmpty(UserInfo.postCount)) {
                helper.setText(R.id.tv_count, UserInfo.postCount + "次");
            }
        }else if ("view".equals(from)){
            helper.setText(R.id.tv_rule_title, context.getResources().getString(R.string.mdc_exchange_view_cv_rule))
                    .setText(R.id.tv_rule, context.getResources().getString(R.string.view_cv_count_title));
            if (!TextUtils.isEmpty(UserInfo.viewCount)) {
                helper.setText(R.id.tv_count, UserInfo.viewCount + "次");
            }
        }
        helper.setText(R.id.tv_mdc_id, item.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transferToDay(item.getCreate_time()));
        // Header texts are set on every row, but the block is visible only at layout position 0,
        // so the list reads as one header above the coin cards.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.ll_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_title).setVisibility(View.GONE);
        }
        // isys is captured as final for the listener; a value of 0 gives the silver stamp and
        // blocks selection.
        final int isys = item.getIsys();
        StampTestView stamp = helper.getView(R.id.stamp);
        if (isys == 0) {
            stamp.setGold(false);
            stamp.setTextColor(context.getResources().getColor(R.color.mdc_silvery_color));
        } else {
            stamp.setGold(true);
            stamp.setTextColor(context.getResources().getColor(R.color.mdc_golden_color));
        }
        stamp.setText(DataTransferUtils.transferToDay(item.getCreate_time()) + " " + UserInfo.user_id);
        stamp.setNumText(item.getCode());
        // The icon follows the bean's flag on each bind, so recycled views show their own coin's
        // state.
        if (item.isCheck()) {
            Glide.with(context).load(R.drawable.icon_face_to_face_check).into((ImageView) helper.getView(R.id.iv_check));
            item.setCheck(true);
        } else {
            Glide.with(context).load(R.drawable.icon_face_to_face_un_check).into((ImageView) helper.getView(R.id.iv_check));
            item.setCheck(false);
        }
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coins with isys 0 stop here, so their check flag stays as it was.
                if (isys == 0) {
                    Toast.makeText(context, "该MDC是原始币，无法进行兑换", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The toggle flips the bean's flag and its icon together, keeping later binds
                // consistent.
                if (item.isCheck()) {
                    Glide.with(context).load(R.drawable.icon_face_to_face_un_check).into((ImageView) helper.getView(R.id.iv_check));
                    item.setCheck(false);
                } else {
                    Glide.with(context).load(R.drawable.icon_face_to_face_check).into((ImageView) helper.getView(R.id.iv_check));
                    item.setCheck(true);
                }
            }
        });
    }
}
