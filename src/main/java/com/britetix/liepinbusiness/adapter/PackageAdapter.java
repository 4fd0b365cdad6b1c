/*
 * Lists purchasable packages and lets the user select one. Each row shows name, price and its
 * job-posting and resume-chat quotas, with a select icon driven by the item's own select flag. A
 * tap toggles that flag, posts a PackageSelectEvent through the default EventBus and then clears
 * the flag on the other packages. A full notifyDataSetChanged then redraws every row from the
 * flags.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.PackageBean;
import com.britetix.liepinbusiness.event.PackageSelectEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackageAdapter extends BaseQuickAdapter<PackageBean.DataBean, BaseViewHolder> {
    private Context context;

    public PackageAdapter(int layoutResId, List<PackageBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PackageBean.DataBean item) {
        //套餐模块
        if (helper.getAdapterPosition() == 0) {
            // The section title shows only above the row at adapter position 0, so the list looks
            // like it has a single header.
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_package_name, item.getName())
                .setText(R.id.tv_price, item.getMoney() + "")
                .setText(R.id.tv_post_count, "职位发布权限：" + item.getWorkNum() + "次")
                .setText(R.id.tv_view_count, "简历沟通权限：" + item.getResumeNum() + "份");

        // The icon comes from the item flag, so it stays correct after refreshItem forces a
        // rebind.
        if (item.isSelect()) {
            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.icon_package_select);
        } else {
            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.icon_package_un_select);
        }

        helper.addOnClickListener(R.id.ll_item);

        // The icon is updated at once, before the full refresh, and the flag is flipped, so a
        // second tap on a selected package deselects it.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新布局
                if (item.isSelect()) {
                    ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.icon_package_un_select);
                    item.setSelect(false);
                } else {
                    ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.icon_package_select);
                    item.setSelect(true);
                }
                //通知套餐选择
                PackageSelectEvent packageSelectEvent = new PackageSelectEvent();
                packageSelectEvent.setId(item.getId());
                packageSelectEvent.setMoney(item.getMoney());
                packageSelectEvent.setType(item.getName());
                // The event is posted on both select and deselect, with the package name passed as
                // its type. Subscribers get the same id and money either way and cannot tell the
                // two cases apart from these fields.
                EventBus.getDefault().post(packageSelectEvent);
                //更新余下布局
                refreshItem(item.getName());
            }
        });
    }

    /**
     * Keeps at most one package name selected. Every item whose name differs from the tapped one
     * is cleared, while items sharing that name keep their flags. The data is then redrawn.
     */
    private void refreshItem(String name) {
        List<PackageBean.DataBean> data = getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PackageBean.DataBean dataBean = data.get(i);
                // name is dereferenced here, so the tapped package must have a non-null name. For
                // example, after tapping "A" in [A, B, C], B and C end up unselected.
                if (!name.equals(dataBean.getName())) {
                    dataBean.setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }


}
