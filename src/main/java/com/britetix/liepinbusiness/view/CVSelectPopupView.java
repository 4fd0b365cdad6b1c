/*
 * A drop-down popup shown with a partial shadow that lists job posts, one row each, and reports
 * the one the user taps. The list comes in through the constructor and is bound in onCreate.
 * Tapping a title calls OnOkListener.onOk with that DataBean and then dismisses the popup, so a
 * listener must be set through setOnOkListener beforehand or the tap leaves the popup open.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.event.JobsBean;

import java.util.List;

public class CVSelectPopupView extends PartShadowPopupView {

    private Context context;
    private BaseQuickAdapter adapter;
    private RecyclerView recycler;
    private List<JobsBean.DataBean> jobs;
    private OnOkListener listener;

    public CVSelectPopupView(Context context, List<JobsBean.DataBean> jobs) {
        super(context);
        this.context = context;
        this.jobs = jobs;
    }

    @Override
    protected void onCreate() {
        super.onCreate();


        // The recycler is looked up in onCreate rather than in the constructor, because it lives
        // in the layout named by getImplLayoutId.
        recycler = (RecyclerView) findViewById(R.id.recycler);


        recycler.setLayoutManager(new LinearLayoutManager(context));

        adapter = new BaseQuickAdapter<JobsBean.DataBean, BaseViewHolder>(R.layout.cv_select_item_layout, jobs) {
            @Override
            protected void convert(BaseViewHolder helper, JobsBean.DataBean item) {

                JobsBean.DataBean dataBean = item;
                TextView tv_job_name = helper.getView(R.id.tv_job_name);
                TextView tv_jobs_state = helper.getView(R.id.tv_jobs_state);
                int stat = dataBean.getStat();
                // The row titled 全部 (all jobs) carries no status, so its state label is hidden;
                // every other row shows the label.
                if ("全部".equals(dataBean.getTitle())) {
                    tv_jobs_state.setVisibility(View.GONE);
                } else {
                    tv_jobs_state.setVisibility(View.VISIBLE);
                }
                // Status 0 reads 招聘中 (recruiting) and 1 reads 已关闭 (closed); any other value leaves
                // the label's text as it was.
                if (stat == 0) {
                    tv_jobs_state.setText("招聘中");

                } else if (stat == 1) {
                    tv_jobs_state.setText("已关闭");
                }
                tv_job_name.setText(dataBean.getTitle());

                // Only the title text takes clicks, not the whole row.
                tv_job_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOk(item);
                            CVSelectPopupView.this.dismiss();
                        }
                    }
                });


            }
        };

        recycler.setAdapter(adapter);

    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.education_shadow_pop_layout;
    }


    public interface OnOkListener {
        void onOk(JobsBean.DataBean dataBean);
    }
}
