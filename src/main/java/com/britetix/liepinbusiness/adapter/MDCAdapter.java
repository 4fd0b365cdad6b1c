/*
 * Shows the user's MDC coins, one stamp-styled card per coin, with the current total on the first
 * row only. Each row reads the static UserInfo fields for the total and the user id, colours its
 * stamp gold or silver from isys, and draws a check icon from the bean's check flag. A tap either
 * toggles that flag, when the row is in selection mode, or opens MDCDetailsActivity for the coin.
 * setTransfer switches on a mode in which coins with isys 0 cannot be picked. The check flag lives
 * on the bean, so it survives scrolling and view recycling.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.MDCDetailsActivity;
import com.britetix.liepinbusiness.bean.MDCBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.view.StampTestView;

import java.util.List;

public class MDCAdapter extends BaseQuickAdapter<MDCBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * When true, taps on coins with isys 0 only show a toast. It is read at tap time, so changing
     * it through setTransfer needs no rebind.
     */
    private boolean transfer = false;

    public MDCAdapter(int layoutResId, List<MDCBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MDCBean.DataBean item) {
        TextView tv_mdc_count = helper.getView(R.id.tv_mdc_count);
        // Only the view at adapter position 0 shows the total, and only when UserInfo.mdc is
        // non-empty. Every other row hides the view, which also clears it from recycled views.
        if (helper.getAdapterPosition() == 0) {
            if (!TextUtils.isEmpty(UserInfo.mdc)) {
                tv_mdc_count.setText("拥有" + UserInfo.mdc + "M币");
                tv_mdc_count.setVisibility(View.VISIBLE);
            } else {
                tv_mdc_count.setVisibility(View.GONE);

            }
        } else {
            tv_mdc_count.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_mdc_id, item.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transferToDay(item.getCreate_time()));
        // showCheck is captured as final, so the listener uses the mode that was in force at bind
        // time.
        final boolean showCheck = item.isShowCheck();
        if (showCheck) {
            helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_check).setVisibility(View.GONE);
        }
        // The icon is reloaded from the bean on every bind, so recycled views match their own
        // coin's state.
        if (item.isCheck()) {
            Glide.with(context).load(R.drawable.icon_face_to_face_check).into((ImageView) helper.getView(R.id.iv_check));
            item.setCheck(true);
        } else {
            Glide.with(context).load(R.drawable.icon_face_to_face_un_check).into((ImageView) helper.getView(R.id.iv_check));
            item.setCheck(false);
        }
        final int isys = item.getIsys();
        StampTestView stamp = helper.getView(R.id.stamp);
        // An isys of 0 draws a silver stamp and any other value a gold one. The click handler
        // below uses the same 0 test.
        if (isys == 0) {
            stamp.setGold(false);
            stamp.setTextColor(context.getResources().getColor(R.color.mdc_silvery_color));
        } else {
            stamp.setGold(true);
            stamp.setTextColor(context.getResources().getColor(R.color.mdc_golden_color));
        }
        // The stamp text joins the coin's day string and the signed-in user id from UserInfo with
        // a single space.
        stamp.setText(DataTransferUtils.transferToDay(item.getCreate_time()) + " " + UserInfo.user_id);
        stamp.setNumText(item.getCode());
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transfer check runs first, so in transfer mode a coin with isys 0 is neither
                // toggled nor opened.
                if (transfer && isys == 0) {
                    Toast.makeText(context, "该MDC为原始币，无法进行转让", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (showCheck) {
                    // Toggling reads the bean, not the icon, and updates both together so that
                    // later binds show the same state.
                    if (item.isCheck()) {
                        Glide.with(context).load(R.drawable.icon_face_to_face_un_check).into((ImageView) helper.getView(R.id.iv_check));
                        item.setCheck(false);
                    } else {
                        Glide.with(context).load(R.drawable.icon_face_to_face_check).into((ImageView) helper.getView(R.id.iv_check));
                        item.setCheck(true);
                    }
                } else {
                    // Outside selection mode the tap opens the details screen with "from" set to
                    // "myself". isys is sent as a string, so 1 becomes "1".
                    Intent intent = new Intent(context, MDCDetailsActivity.class);
                    intent.putExtra("from", "myself");
                    intent.putExtra("userId", UserInfo.user_id);
                    intent.putExtra("mdcId", item.getCode());
                    intent.putExtra("msg",item.getMsg());
                    intent.putExtra("isys", isys + "");
                    intent.putExtra("time",item.getCreate_time());
                    context.startActivity(intent);
                }
            }
        });
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }
}
