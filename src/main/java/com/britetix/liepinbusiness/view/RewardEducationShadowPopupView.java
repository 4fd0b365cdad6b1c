/*
 * Shows education options from a list supplied by the caller as a three-column grid of
 * single-choice labels. The selection is stored on the beans themselves through setSelect, so the
 * caller's list carries it from one popup to the next. Tapping an item, reset and setData all go
 * through select, which matches by name and refreshes the adapter. Confirm reports each selected
 * bean to the listener and then dismisses the popup.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.JobsInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * 悬赏职位的学历筛选：单选，"重置"回到"不限"，"确定"把所选学历的名称和id（不限为空）交给监听
 */
public class RewardEducationShadowPopupView extends PartShadowPopupView {

    private Context context;
    /**
     * The caller's list itself, not a copy; select writes into these beans.
     */
    private List<JobsInfoBean.DataBean.EducationListBean> education_list;
    private BaseQuickAdapter<JobsInfoBean.DataBean.EducationListBean, BaseViewHolder> adapter;
    private OnOkListener listener;

    public RewardEducationShadowPopupView(Context context, List<JobsInfoBean.DataBean.EducationListBean> education_list) {
        super(context);
        this.context = context;
        this.education_list = education_list;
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
        // Each label's color and background are read from the bean's select flag when the item is
        // bound, so changes appear only after notifyDataSetChanged.
        adapter = new BaseQuickAdapter<JobsInfoBean.DataBean.EducationListBean, BaseViewHolder>(R.layout.city_select_item_layout, education_list) {
            @Override
            protected void convert(BaseViewHolder helper, final JobsInfoBean.DataBean.EducationListBean item) {
                TextView textView = helper.getView(R.id.tv_city);
                textView.setText(item.getName());
                textView.setTextColor(getResources().getColor(item.isSelect() ? R.color.application_theme_blue : R.color.home_empty_color));
                textView.setBackgroundResource(item.isSelect() ? R.drawable.text_view_blue_frame_bg : R.drawable.text_view_bg_gray);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(item.getName());
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        findViewById(R.id.tv_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only selects something if the list holds an entry with exactly this name;
                // otherwise every bean ends up unselected.
                select("不限");
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing is selected, the listener is not called, but the popup still
                // dismisses.
                for (JobsInfoBean.DataBean.EducationListBean bean : education_list) {
                    if (bean.isSelect() && listener != null) {
                        // The no-limit entry reports an empty id; other entries send education_id
                        // as text, for example 3 becomes "3".
                        listener.onOk(bean.getName(), "不限".equals(bean.getName()) ? "" : bean.getEducation_id() + "");
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * 标出当前选中的学历（按名称）
     */
    public void setData(JobsInfoBean.DataBean.EducationListBean selected) {
        // If this runs before the popup is created, it only sets the flags, and the grid reads
        // them when it is built.
        select(selected.getName());
    }

    private void select(String name) {
        for (JobsInfoBean.DataBean.EducationListBean bean : education_list) {
            // Every bean is rewritten, so any earlier choice is cleared in the same pass.
            bean.setSelect(bean.getName().equals(name));
        }
        // adapter stays null until onCreate has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk(String name, String id);
    }
}
