/*
 * Lets the user set an expected salary, either by tapping one preset bracket in a three-column
 * grid or by typing a minimum and maximum, and posts the result as a SalarySelectEvent on
 * EventBus. initData reads the "salaryType" extra, which chooses both the title and the preset
 * list. A grid tap and an edit in either text field both write the shared min and max strings, and
 * the last one to do so wins. The title-bar confirm view is the screen's only clickable output; it
 * validates the typed fields, posts the event and closes the activity.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.SalaryBean;
import com.britetix.liepinbusiness.event.SalarySelectEvent;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectSalaryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preset brackets, filled once by getSalaryData; the adapter works on this same list, and each
     * bean's selected flag drives its cell colours.
     */
    private List<SalaryBean> list = new ArrayList<>();
    private BaseQuickAdapter baseQuickAdapter;
    LinearLayout ll_salary_item;
    RecyclerView recycler;
    LinearLayout ll_face_to_face;
    EditText et_min;
    EditText et_max;
    private TextView tv_more;
    /**
     * Chosen bounds as text: from a grid tap they are the bracket's integers, with "-1" meaning
     * negotiable, and from typing they are the trimmed field contents.
     */
    private String min,max;
    @Override
    public void initView() {
        setTvTitle("选择薪资");
        setTvMore("确定");
        setTvMoreShow(View.VISIBLE);
        tv_more = getTv_more();
        // Confirm stays disabled until a bracket is tapped or both fields hold text; tv_more is
        // also used by setListener, so initView must have run first.
        tv_more.setEnabled(false);
        //禁止RecyclerView滑动
        recycler.setNestedScrollingEnabled(false);
        // Three columns, so the 12 annual brackets fill four rows and the 9 monthly ones fill
        // three.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void initData() {
        String salaryType = getIntent().getStringExtra("salaryType");
        if (!TextUtils.isEmpty(salaryType)) {
            setTvTitle("期望"+salaryType);
            // Only 月薪 and 年薪 show ll_salary_item, and any other non-empty type hides it; with no
            // type its visibility is left as the layout defines it.
            if ("月薪".equals(salaryType) || "年薪".equals(salaryType)) {
                ll_salary_item.setVisibility(View.VISIBLE);
            } else {
                ll_salary_item.setVisibility(View.GONE);
            }
        }
        // This runs even when the extra is missing or empty, and in that case the monthly list is
        // built.
        getSalaryData(salaryType);
    }

    private void getSalaryData(String salaryType) {
        // Only "年薪" selects the annual list; null, "月薪" and every other value get the monthly
        // list.
        if (!TextUtils.isEmpty(salaryType) && "年薪".equals(salaryType)) {
            // Negotiable uses -1 for both bounds, and onClick later recognises it by min "-1".
            // Bounds are plain amounts with 1万 = 10000, so "3-5万" is 30000 to 50000 and the
            // open-ended top bracket is capped at 1000000.
            list.add(new SalaryBean("面议", -1, -1));
            list.add(new SalaryBean("2万以下", 0, 20000));
            list.add(new SalaryBean("2-3万", 20000, 30000));
            list.add(new SalaryBean("3-5万", 30000, 50000));
            list.add(new SalaryBean("5-7万", 50000, 70000));
            list.add(new SalaryBean("7-10万", 70000, 100000));
            list.add(new SalaryBean("10-15万", 100000, 150000));
            list.add(new SalaryBean("15-20万", 150000, 200000));
            list.add(new SalaryBean("20-30万", 200000, 300000));
            list.add(new SalaryBean("30-60万", 300000, 600000));
            list.add(new SalaryBean("60-80万", 600000, 800000));
            list.add(new SalaryBean("80万以上", 800000, 1000000));
        } else {
            // Monthly brackets use the same units, for example "0.8-1.2万" is 8000 to 12000 and
            // "5万以上" is capped at 100000.
            list.add(new SalaryBean("面议", -1, -1));
            list.add(new SalaryBean("3千以下", 0, 3000));
            list.add(new SalaryBean("3-5千", 3000, 5000));
            list.add(new SalaryBean("5-8千", 5000, 8000));
            list.add(new SalaryBean("0.8-1.2万", 8000, 12000));
            list.add(new SalaryBean("1.2-2万", 12000, 20000));
            list.add(new SalaryBean("2-3万", 20000, 30000));
            list.add(new SalaryBean("3-5万", 30000, 50000));
            list.add(new SalaryBean("5万以上", 50000, 100000));
        }
        //设置Adapter
        baseQuickAdapter = new BaseQuickAdapter<SalaryBean,BaseViewHolder>(R.layout.salary_select_item_layout,list) {
            @Override
            protected void convert(final BaseViewHolder helper, SalaryBean item) {
                SalaryBean salaryBean = item;
                if (null != salaryBean){
                    String salarySelect = salaryBean.getName();//薪资档次
                    boolean selected = salaryBean.isSelected();//是否选中
                    helper.setText(R.id.tv_salary,salarySelect);
                    //判断是否选中
                    TextView textView = helper.getView(R.id.tv_salary);
                    // Colours are taken from the bean on every bind, so calling
                    // notifyDataSetChanged after flags change is enough to repaint the grid.
                    if (selected){
                        textView.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        textView.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                    }else {//不选中，让其处于没有被选中时的状态
                        textView.setTextColor(getResources().getColor(R.color.home_empty_color));
                        textView.setBackgroundResource(R.drawable.text_view_bg_gray);
                    }
                }
                // A listener is attached on each bind. The position is read at click time with
                // getAdapterPosition so that a recycled holder reports the row it currently shows.
                helper.getView(R.id.tv_salary).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取当前点击的position
                        int adapterPosition = helper.getAdapterPosition();
                        //getData()获取当前加载的数据总量
                        List<SalaryBean> data = getData();
                        // Exactly one bean ends up selected, and the tapped one supplies min and
                        // max; for example, tapping "5-8千" gives min "5000" and max "8000".
                        for (int i = 0; i < data.size(); i++) {
                            SalaryBean salaryBean = data.get(i);
                            if (i == adapterPosition){
                                salaryBean.setSelected(true);
                                min = "" + salaryBean.getMin();
                                max = "" + salaryBean.getMax();
                            }else {
                                salaryBean.setSelected(false);
                            }
                        }
                        // A full refresh is needed because the cell that was selected before must
                        // also be repainted grey.
                        notifyDataSetChanged();
                        //点击选中指定选项后，确定按钮变亮
                        tv_more.setEnabled(true);
                        tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));
                    }
                });
            }
        };
        //设置Adapter
        recycler.setAdapter(baseQuickAdapter);
    }

    /**
     * 重置选中状态
     */
    private void resetSelect() {
        //判断是否有数据
        if (null != baseQuickAdapter){
            // Clears every selected flag so the grid does not show a bracket after typed text has
            // replaced min and max; this runs on each edit of either field.
            List<SalaryBean> list = baseQuickAdapter.getData();
            //判断是否为空
            if (null != list){
                for (int i = 0; i < list.size(); i++) {
                    SalaryBean salaryBean = list.get(i);
                    salaryBean.setSelected(false);
                }
            }
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListener() {
        // tv_more comes from initView, so setListener must run after initView.
        tv_more.setOnClickListener(this);
        ll_face_to_face.setOnClickListener(this);
        et_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when both fields are non-empty; clearing either one
                // disables it and turns the text black.
                if (TextUtils.isEmpty(s.toString()) ||
                        TextUtils.isEmpty(et_max.getText().toString().trim())) {
                    tv_more.setEnabled(false);
                    tv_more.setTextColor(getResources().getColor(R.color.application_text_color_black));
                } else {
                    //点击选中指定选项后，确定按钮变亮
                    tv_more.setEnabled(true);
                    tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));

                }

                // Both values are overwritten on every edit, even when one is empty. For example,
                // typing "8000" with max empty gives min "8000" and max "", and confirm stays
                // disabled.
                min = et_min.getText().toString().trim();
                max = et_max.getText().toString().trim();
                resetSelect();
            }
        });
        // This watcher mirrors the min watcher with the two fields swapped, so the result does not
        // depend on which field was edited last.
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) ||
                        TextUtils.isEmpty(et_min.getText().toString().trim())) {
                    tv_more.setEnabled(false);
                    tv_more.setTextColor(getResources().getColor(R.color.application_text_color_black));
                } else {
                    //点击选中指定选项后，确定按钮变亮
                    tv_more.setEnabled(true);
                    tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));

                }
                min = et_min.getText().toString().trim();
                max = et_max.getText().toString().trim();
                resetSelect();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_salary;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                //用户点击确定时
                KeyBoardUtils.closeKeybord(et_max,SelectSalaryActivity.this);
                // checkInput reads the text fields rather than min and max, so a grid choice
                // passes validation as long as the fields are empty or valid.
                if (checkInput()){
                    SalarySelectEvent salarySelectEvent = new SalarySelectEvent();
                    // The check flag is set only for the negotiable bracket, whose min is "-1";
                    // typed values can never produce it because checkInput rejects anything below
                    // 1.
                    if ("-1".equals(min)) {
                        salarySelectEvent.setCheck(true);
                    }
                    salarySelectEvent.setMin(min);
                    salarySelectEvent.setMax(max);
                    // The event goes to default-bus subscribers, and finish runs right after
                    // posting.
                    EventBus.getDefault().post(salarySelectEvent);
                    finish();
                }
                break;
        }
    }
    //校验用户的输入
    private boolean checkInput() {
        // Empty fields are skipped. Integer.parseInt throws NumberFormatException for text that is
        // not a whole number within int range.
        String trimMin = et_min.getText().toString().trim();
        String trimMax = et_max.getText().toString().trim();
        // Each bound that is given must be at least 1; for example, a min of "0" shows a toast and
        // blocks confirm.
        if (!TextUtils.isEmpty(trimMin) && Integer.parseInt(trimMin) < 1) {
            showToast("最低薪资不能低于1元");
            return false;
        }
        if (!TextUtils.isEmpty(trimMax) && Integer.parseInt(trimMax) < 1) {
            showToast("最高薪资不能低于1元");
            return false;
        }
        // The order check applies only when both fields are filled and equal values pass, so min
        // "5000" with max "3000" is rejected while "5000" with "5000" is accepted.
        if (!TextUtils.isEmpty(trimMin)
                && !TextUtils.isEmpty(trimMax)
                && Integer.parseInt(trimMin) > Integer.parseInt(trimMax)) {
            showToast("最低薪资不能高于最高薪资");
            return false;
        }
        return true;
    }
}
