/*
 * Shows a three-level job category tree, read from a cached JSON string, and returns the user's
 * pick through EventBus. The parsed first-level list is kept in position_list and shown in
 * recycler. Tapping a row opens a popup that lists its second-level entries, with the third-level
 * entries of the first one beside them. Typing in et_jobs hides that list and shows a flat list of
 * second-level entries whose names contain the query. Every selection posts a JobsSelectEvent
 * holding an id string and a display name, then finishes the activity.
 */
package com.britetix.liepinbusiness.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.JobsInfoBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.event.JobsSelectEvent;
import com.britetix.liepinbusiness.utils.DensityUtils;
import com.britetix.liepinbusiness.utils.DividerItemDecoration;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobsSelectActivity extends BaseActivity implements PostView {
    /**
     * Package-private so JobsSelectActivity_ViewBinding can assign these views; unbind sets them
     * back to null.
     */
    EditText et_jobs;
    TextView tv_input_count;
    RecyclerView recycler;

    RecyclerView recycler_search;
    RelativeLayout rl_empty;

    private TextView tv_title;
    /**
     * The popup and the three views inside it are created on the first showPop call and reused on
     * every later call.
     */
    private MyPopupWindow popupWindow;
    private RecyclerView recycler_item;
    private RecyclerView recycler_content;
    private View v_gray;
    /**
     * The first-level list parsed in initData; it stays null when nothing is cached, and searchJob
     * then always ends in the empty view.
     */
    private List<JobsInfoBean.DataBean.PositionListBean> position_list;

    @Override
    public int getLayout() {
        return R.layout.activity_jobs_select;
    }

    @Override
    public void initView() {
        setTvTitle("职位类型");
        // Kept as the anchor that the popup drops down below.
        tv_title = getTv_title();

    }

    @Override
    public void initData() {
        // With an empty cached string nothing is parsed, recycler gets no adapter, and
        // position_list stays null.
        String jobsInfoList = SPUtils.getJobsInfoList(this);
        if (!TextUtils.isEmpty(jobsInfoList)) {
            Gson gson = new Gson();
            JobsInfoBean jobsInfoBean = gson.fromJson(jobsInfoList, JobsInfoBean.class);
            // A null parse result or missing data ends setup early, again leaving recycler without
            // an adapter.
            if (jobsInfoBean == null) return;
            JobsInfoBean.DataBean data = jobsInfoBean.getData();
            if (data == null) return;
            position_list = data.getPosition_list();
            KLog.e("position_list--" + position_list);
            KLog.e("position_list.size()--" + (position_list == null ? 0 : position_list.size()));

            if (position_list != null && position_list.size() > 0) {
                recycler.setLayoutManager(new LinearLayoutManager(this));
                recycler.addItemDecoration(new DividerItemDecoration(this,
                        0,
                        DensityUtils.dp2px(this, 0.5f),
                        getResources().getColor(R.color.divider_gray)));

                recycler.setAdapter(new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean,
                        BaseViewHolder>(R.layout.job_select_item_layout, position_list) {
                    @Override
                    protected void convert(BaseViewHolder helper, final JobsInfoBean.DataBean.PositionListBean item) {
                        // Only the row at adapter position 0 shows rl_over, so the whole-range
                        // entry appears once, above the first category; the else branch hides it
                        // when a recycled view is bound to another position.
                        if (helper.getAdapterPosition() == 0) {
                            helper.getView(R.id.rl_over).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.rl_over).setVisibility(View.GONE);
                        }
                        TextView tv_job_type = helper.getView(R.id.tv_job_type);
                        tv_job_type.setText(item.getCatname());

                        // The keyboard is closed first so it does not cover the popup that opens
                        // for this category.
                        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyBoardUtils.closeKeybord(et_jobs, JobsSelectActivity.this);
                                showPop(item);
                            }
                        });

                        helper.getView(R.id.rl_over).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyBoardUtils.closeKeybord(et_jobs, JobsSelectActivity.this);
                                //---------- 选择完成
                                JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                                // The whole-range choice is sent as id "0" with the fixed name
                                // "不限"; receivers get it as an ordinary id string.
                                jobsSelectEvent.setJobId("0");
                                jobsSelectEvent.setJobName("不限");
                                EventBus.getDefault().post(jobsSelectEvent);
                                finish();
                            }
                        });
                    }
                });
            }


        }

    }

    @Override
    public void setListener() {
        et_jobs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text picks the mode, so input made only of spaces counts as empty
                // and brings the full list back.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    recycler.setVisibility(View.GONE);
                    recycler_search.setVisibility(View.VISIBLE);
                    // The counter shows the trimmed length over 24; for example, "  Java " gives
                    // "4/24".
                    tv_input_count.setText(s.toString().trim().length() + "/" + 24);
                    searchJob(s.toString().trim());
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    recycler_search.setVisibility(View.GONE);
                    // The empty view is hidden here as well, because an earlier searchJob call may
                    // have shown it.
                    rl_empty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 搜索框实时查询工作
     * @param s
     */
    private void searchJob(String s) {
        // Collects a new bean for each matching second-level entry. Matching uses case-sensitive
        // String.contains, so "Java" matches "Java Engineer" but not "java". First-level and
        // third-level names are not tested.
        List<JobsInfoBean.DataBean.PositionListBean> catlistBeen = new ArrayList<>();
        if (position_list != null && position_list.size() > 0) {
            for (int i = 0; i < position_list.size(); i++) {
                JobsInfoBean.DataBean.PositionListBean defaultlistBean = position_list.get(i);
                String catname1 = defaultlistBean.getCatname();
                List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX> catlistBean = defaultlistBean.getCatlist();
                //一级
                boolean contains = catname1.contains(s);
                if (catlistBean != null && catlistBean.size() > 0) {
                    for (int j = 0; j < catlistBean.size(); j++) {
                        JobsInfoBean.DataBean.PositionListBean.CatlistBeanX catlistBeanX = catlistBean.get(j);
                        String catname2 = catlistBeanX.getCatname();
                        int id = catlistBeanX.getId();
                        // catname2 must be non-null, since contains is called on it.
                        if (catname2.contains(s)) {
                            // Wrapping the match in a PositionListBean lets the search list reuse
                            // job_select_item_layout and the same adapter type; it carries only
                            // the second-level name and id.
                            JobsInfoBean.DataBean.PositionListBean d = new JobsInfoBean.DataBean.PositionListBean();
                            d.setCatname(catname2);
                            d.setId(id);
                            catlistBeen.add(d);
                        }
                    }
                }
            }
        }
        // Each keystroke that finds matches installs a new adapter over the new list; with no
        // matches, the empty view replaces the search list.
        if (catlistBeen.size() > 0) {
            recycler_search.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);

            recycler_search.setLayoutManager(new LinearLayoutManager(this));
            recycler_search.addItemDecoration(new DividerItemDecoration(this,
                    0,
                    DensityUtils.dp2px(this, 0.5f),
                    getResources().getColor(R.color.divider_gray)));
            recycler_search.setAdapter(new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean,
                    BaseViewHolder>(R.layout.job_select_item_layout, catlistBeen) {
                @Override
                protected void convert(BaseViewHolder helper, final JobsInfoBean.DataBean.PositionListBean item) {

                    TextView tv_job_type = helper.getView(R.id.tv_job_type);
                    tv_job_type.setText(item.getCatname());
                    // A search row selects its second-level entry directly, with no popup.
                    helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyBoardUtils.closeKeybord(et_jobs, JobsSelectActivity.this);
                            //---------- 选择完成
                            JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                            // The int id becomes a string by concatenation; for example, 15 gives
                            // "15".
                            jobsSelectEvent.setJobId(item.getId() + "");
                            jobsSelectEvent.setJobName(item.getCatname());
                            EventBus.getDefault().post(jobsSelectEvent);
                            finish();
                        }
                    });
                }
            });
        } else {
            recycler_search.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void success(BaseResponse response) {

    }


    @Override
    public void failed(BaseResponse response) {

    }


    /**
     * 二级选择
     */
    private void showPop(final JobsInfoBean.DataBean.PositionListBean dataBean) {
        // The tapped category's second-level list feeds the popup's left-hand list.
        final List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX> catlistBean = dataBean.getCatlist();

        if (popupWindow == null) {
            View inflate = View.inflate(this, R.layout.jobs_type_select_pop_layout, null);

            popupWindow = new MyPopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            recycler_item = (RecyclerView) inflate.findViewById(R.id.recycler_item);
            recycler_content = (RecyclerView) inflate.findViewById(R.id.recycler_content);
            v_gray = inflate.findViewById(R.id.v_gray);
        }

        // Layout managers and adapters are set again on every call, so a reused popup shows the
        // category that was just tapped.
        recycler_item.setLayoutManager(new LinearLayoutManager(this));
        recycler_content.setLayoutManager(new LinearLayoutManager(this));

        recycler_item.setAdapter(new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX,
                BaseViewHolder>(R.layout.jobs_type_selet_pup_item_layout, catlistBean) {
            @Override
            protected void convert(BaseViewHolder helper, final JobsInfoBean.DataBean.PositionListBean.CatlistBeanX item) {
                int position = helper.getAdapterPosition();
                // As in the main list, only position 0 shows rl_over, which here selects the whole
                // first-level category.
                if (position == 0) {
                    helper.getView(R.id.rl_over).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.rl_over).setVisibility(View.GONE);
                }

                //一级
                final String introductionStr = item.getCatname();

                TextView tv_job_type = helper.getView(R.id.tv_job_type_item);
                tv_job_type.setText(introductionStr);

                // Tapping a second-level name selects it, posting its own id and name and closing
                // both the popup and the activity.
                helper.getView(R.id.tv_job_type_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX.CatlistBean> defaultlist = item.getCatlist();
                        String twoIntro = item.getCatname();
                        int id = item.getId();

                        JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                        jobsSelectEvent.setJobId(id + "");
                        jobsSelectEvent.setJobName(twoIntro);
                        EventBus.getDefault().post(jobsSelectEvent);
                        popupWindow.dismiss();
                        finish();
                    }
                });

                //-------- 所有
                helper.getView(R.id.rl_over).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                        // The captured first-level bean supplies the id and name for this
                        // category-wide choice.
                        jobsSelectEvent.setJobId(dataBean.getId() + "");
                        jobsSelectEvent.setJobName(dataBean.getCatname());
                        EventBus.getDefault().post(jobsSelectEvent);
                        popupWindow.dismiss();
                        finish();
                    }
                });
                // recycler_content is filled only while position 0 is bound, always with the
                // third-level entries of the first second-level item. Tapping another second-level
                // item selects it rather than changing this list.
                if (position == 0) {
                    final List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX.CatlistBean> firstContent = item.getCatlist();
                    recycler_content.setAdapter(
                            new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX.CatlistBean, BaseViewHolder>(R.layout.jobs_type_selet_pup_item_content_layout, firstContent) {
                                @Override
                                protected void convert(BaseViewHolder helper, JobsInfoBean.DataBean.PositionListBean.CatlistBeanX.CatlistBean item) {
                                    final String itemContent = item.getCatname();
                                    final int id = item.getId();
                                    TextView tv_job_type_content = helper.getView(R.id.tv_job_type_content);
                                    tv_job_type_content.setText(item.getCatname());

                                    helper.getView(R.id.tv_job_type_content).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Shows the picked third-level id and name, joined by
                                            // "--", before the event is sent.
                                            Toast.makeText(JobsSelectActivity.this, id + "--" + itemContent, Toast.LENGTH_SHORT).show();
                                            JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                                            jobsSelectEvent.setJobId(id + "");
                                            // The name joins the second-level and third-level
                                            // names with no separator, so "Engineering" and
                                            // "Backend" give "EngineeringBackend"; the id is the
                                            // third-level id.
                                            jobsSelectEvent.setJobName(introductionStr + itemContent);
                                            EventBus.getDefault().post(jobsSelectEvent);
                                            popupWindow.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            });
                }
            }
        });


        // Focusable together with outside-touchable lets a tap outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Tapping the grey area closes the popup without making a choice, so the activity stays
        // open.
        v_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // A non-null background is set so that touches outside can dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tv_title);
    }
}
