/*
 * Shows a shadow popup in which the user picks one work-experience option from a JSON string read
 * through SPUtils. onCreate finds the grid and the two buttons, then initData parses that string,
 * binds its experience list to a three-column grid, and wires a tap handler that marks only the
 * tapped bean selected and records it in tempBean. Reset clears every flag and tempBean. Confirm
 * hands tempBean, which may be null, to the OnOkListener and dismisses. The selected flags live on
 * the beans themselves, so the adapter's rows and tempBean share that state.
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

public class ExpShadowPopupView extends PartShadowPopupView {

    private RecyclerView recycler;
    private TextView tv_reset,tv_confirm;
    /**
     * Replaced by the parsed list when the stored string is non-empty; otherwise the grid binds to
     * this empty list and shows no items.
     */
    private List<JobsInfoBean.DataBean.ExperienceListBean> experience_list=new ArrayList<JobsInfoBean.DataBean.ExperienceListBean>();
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Holds the bean chosen by the last tap. It stays null until a tap and is set back to null by
     * reset, so confirm can pass null.
     */
    private JobsInfoBean.DataBean.ExperienceListBean tempBean;
    private Context context;
    public ExpShadowPopupView(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler=findViewById(R.id.recycler);
        tv_reset=findViewById(R.id.tv_reset);
        tv_confirm=findViewById(R.id.tv_confirm);
        //设置布局
        GridLayoutManager layoutManager=new GridLayoutManager(context,3);
        // Three cells per row; each experience item takes one cell.
        recycler.setLayoutManager(layoutManager);
        // initData needs the recycler found above, and setListener needs both buttons, so the
        // lookups must come first.
        initData();
        setListener();
    }

    private void initData() {
        // The stored value is a JSON string parsed into JobsInfoBean; an empty or null string
        // skips parsing.
        String jobsInfoList = SPUtils.getJobsInfoList(context);
        if(!TextUtils.isEmpty(jobsInfoList)){
            Gson gson = new Gson();
            JobsInfoBean jobsInfoBean = gson.fromJson(jobsInfoList, JobsInfoBean.class);
            experience_list = jobsInfoBean.getData().getExperience_list();
        }

        // The adapter is raw-typed, so convert receives Object and getData returns a raw list; the
        // casts below depend on every item being an ExperienceListBean.
        baseQuickAdapter = new BaseQuickAdapter(R.layout.city_select_item_layout,experience_list) {
            @Override
            protected void convert(final BaseViewHolder helper, Object item) {
                JobsInfoBean.DataBean.ExperienceListBean bean= (JobsInfoBean.DataBean.ExperienceListBean) item;
                // A null item leaves the recycled cell's earlier text and colors in place, but the
                // tap handler is still attached.
                if(bean!=null){
                    String name = bean.getName();
                    boolean selected = bean.isSelected();
                    helper.setText(R.id.tv_city,name);
                    TextView tv= (TextView) helper.getView(R.id.tv_city);
                    // Colors are chosen from the bean's flag on each bind, so the flag, not the
                    // view, decides how a cell looks.
                    if(selected){
                        tv.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        tv.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                    }else {
                        tv.setTextColor(getResources().getColor(R.color.home_empty_color));
                        tv.setBackgroundResource(R.drawable.text_view_bg_gray);
                    }
                }
                // The listener is set again on every bind, so the holder it captures is the one
                // now showing this row.
                helper.getView(R.id.tv_city).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, so it gives the row's current position. Example:
                        // tapping the third cell gives 2; bean 2 becomes selected and becomes
                        // tempBean, and every other bean is cleared, leaving a single choice.
                        int adapterPosition = helper.getAdapterPosition();
                        List<JobsInfoBean.DataBean.ExperienceListBean> data =
                                getData();
                        for (int i = 0; i < data.size(); i++) {
                            JobsInfoBean.DataBean.ExperienceListBean bean = data.get(i);
                            if(i==adapterPosition){
                                bean.setSelected(true);
                                tempBean=bean;
                            }else {
                                bean.setSelected(false);
                            }
                        }
                        // Rebinds all cells so convert repaints both the new selection and the old
                        // one.
                        notifyDataSetChanged();
                        // Blue confirm text shows that a choice is pending; reset turns it back.
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    }
                });
            }
        };
        recycler.setAdapter(baseQuickAdapter);
    }

    private void setListener() {
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelect();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the popup stays open.
                if(listener!=null) {
                    listener.onOk(tempBean);
                    dismiss();
                }
            }
        });
    }

    /**
     * Closes without calling the listener, so no choice is reported.
     */
    public void cancel() {
        dismiss();
    }

    private void resetSelect(){
        if(baseQuickAdapter!=null){
            List<JobsInfoBean.DataBean.ExperienceListBean> data = baseQuickAdapter.getData();
            if(data!=null){
                for (int i = 0; i < data.size(); i++) {
                    JobsInfoBean.DataBean.ExperienceListBean
                            experienceListBean = data.get(i);
                    experienceListBean.setSelected(false);
                }
            }
            // Rebinds so every cell is drawn unselected.
            baseQuickAdapter.notifyDataSetChanged();
        }
        tempBean=null;
        tv_confirm.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
    }
    private OnOkListener listener;
    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }
    @Override
    protected int getImplLayoutId() {
        // This layout must contain recycler, tv_reset and tv_confirm, which onCreate looks up.
        return R.layout.salary_shadow_pop_layout;
    }
    public interface OnOkListener {
        void onOk(JobsInfoBean.DataBean.ExperienceListBean listBean);
    }
}
