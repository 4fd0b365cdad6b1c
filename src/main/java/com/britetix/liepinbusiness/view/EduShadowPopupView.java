/*
 * A drop-down grid of education levels, three per row, where one level can be chosen and
 * confirmed. onCreate finds the views, then initData builds the list from cached job-info JSON
 * with a 不限 (no limit) entry first and binds it, and then setListener wires up reset and confirm.
 * Tapping a cell marks only that cell and stores its bean in tempBean; reset clears all marks and
 * tempBean. Confirm passes tempBean to OnOkListener.onOk and then dismisses.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.JobsInfoBean;
import com.britetix.liepinbusiness.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class EduShadowPopupView extends PartShadowPopupView {

    private Context context;
    private BaseQuickAdapter baseQuickAdapter;
    private TextView tv_reset;
    private TextView tv_confirm;
    private RecyclerView recycler;
    private List<JobsInfoBean.DataBean.EducationListBean> education_list = new ArrayList<>();
    private OnOkListener listener;
    private JobsInfoBean.DataBean.EducationListBean tempBean;

    public EduShadowPopupView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // These views must be found before initData and setListener run, because those use
        // tv_confirm and tv_reset.
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        recycler.setLayoutManager(new GridLayoutManager(context, 3));

        initData();
        setListener();

    }

    private void initData() {
        // An empty or missing cached string skips parsing, which leaves an empty grid with no 不限
        // entry.
        String data = SPUtils.getJobsInfoList(context);
        if (!TextUtils.isEmpty(data)) {
            JobsInfoBean jobsInfoBean = new Gson().fromJson(data, JobsInfoBean.class);
            JobsInfoBean.DataBean dataBean = jobsInfoBean.getData();
            // The prepended entry sits at position 0, so the parsed levels start at index 1; only
            // its name is set.
            JobsInfoBean.DataBean.EducationListBean bean = new JobsInfoBean.DataBean.EducationListBean();
            bean.setName("不限");
            education_list.add(bean);
            education_list.addAll(dataBean.getEducation_list());
        }
        baseQuickAdapter = new BaseQuickAdapter<JobsInfoBean.DataBean.EducationListBean, BaseViewHolder>(R.layout.city_select_item_layout, education_list) {
            @Override
            protected void convert(BaseViewHolder helper, JobsInfoBean.DataBean.EducationListBean item) {

                JobsInfoBean.DataBean.EducationListBean dataBean = item;
                if (dataBean != null) {
                    String name = dataBean.getName();
                    boolean selected = dataBean.isSelect();
                    helper.setText(R.id.tv_city, name);
                    TextView textView = helper.getView(R.id.tv_city);
                    // Both branches set colour and background so that a recycled cell never keeps
                    // a previous look.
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
                        // Single choice: the loop marks the tapped position and clears every other
                        // one. For example, tapping index 2 after index 0 leaves only index 2
                        // marked, and tempBean then refers to that bean.
                        int adapterPosition = helper.getAdapterPosition();
                        List<JobsInfoBean.DataBean.EducationListBean> datas = getData();
                        for (int i = 0; i < datas.size(); i++) {
                            JobsInfoBean.DataBean.EducationListBean bean = datas.get(i);
                            if (i == adapterPosition) {
                                bean.setSelect(true);
                                tempBean = bean;
                            }else {
                                bean.setSelect(false);
                            }
                        }
                        notifyDataSetChanged();
                        // Blue confirm text shows that a choice is waiting to be confirmed.
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    }
                });

            }
        };
        recycler.setAdapter(baseQuickAdapter);
    }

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
                // tempBean is null if nothing was tapped or if reset was pressed, and onOk then
                // receives null. Without a listener, confirm does nothing.
                if (listener != null) {
                    listener.onOk(tempBean);
                    EduShadowPopupView.this.dismiss();
                }
            }
        });

    }
    /**
     * Lets callers close the popup from outside; tempBean and the marks are left as they are.
     */
    public void  cancel(){
        dismiss();
    }

    private void resetSelect() {
        if (baseQuickAdapter != null) {
            List<JobsInfoBean.DataBean.EducationListBean> datas = baseQuickAdapter.getData();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setSelect(false);
                }
            }
            baseQuickAdapter.notifyDataSetChanged();
        }
        // Clearing tempBean stops confirm from passing on a bean whose mark was just removed.
        tempBean=null;
        tv_confirm.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.salary_shadow_pop_layout;
    }


    public interface OnOkListener {
        void onOk(JobsInfoBean.DataBean.EducationListBean eBean);

    }

}
