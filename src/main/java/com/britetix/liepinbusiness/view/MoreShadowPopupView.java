/*
 * A popup filter panel with three single-choice sections: salary range, update time and work type.
 * It starts from a copy of the caller's earlier selections. onCreate first finds the views and
 * then builds one flat list: a full-width title row for each section, followed by its chips, all
 * shown in a three-column grid. Tapping a chip updates both the chip's selected flag and the
 * per-type sets in seletMap. Reset clears both, and confirm passes seletMap to the OnOkListener
 * and closes the popup.
 */
package com.britetix.liepinbusiness.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.SelectAdapter;
import com.britetix.liepinbusiness.bean.SalaryBean;
import com.britetix.liepinbusiness.bean.TitleBean;
import com.britetix.liepinbusiness.bean.TypeInter;
import com.britetix.liepinbusiness.bean.TypeItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MoreShadowPopupView extends PartShadowPopupView {
    private RecyclerView recycler;
    private TextView tv_reset;
    private TextView tv_confirm;
    private SelectAdapter adapter;
    /**
     * Flat list the adapter shows, in order: salary title and chips, update time title and chips,
     * work type title and chips. Click positions index straight into it.
     */
    private List<MultiItemEntity> datas = new ArrayList<>();
    /**
     * Holds copies of the sets the caller passed in, so toggling chips leaves the caller's sets as
     * they were until it takes this map on confirm.
     */
    private Map<String, HashSet<TypeInter>> seletMap = new HashMap<>();
    /**
     * Reassigned on each getAllSelectLableData call, so each section gets a fresh list.
     */
    private List<MultiItemEntity> typeItems;
    private List<SalaryBean> salaryList = new ArrayList<>();
    private List<SalaryBean> postTimeList = new ArrayList<>();
    private List<String> workTypeList = new ArrayList<>();
    private OnOkListener listener;
    private Context context;

    public MoreShadowPopupView(Context context, Map<String, HashSet<TypeInter>> seletMap) {
        super(context);
        this.context = context;
        if (seletMap != null && seletMap instanceof Map) {
            for (Map.Entry<String, HashSet<TypeInter>> entry : seletMap.entrySet()) {
                // Each set is copied, not shared, so the caller's sets stay unchanged while chips
                // are toggled.
                this.seletMap.put(entry.getKey(), new HashSet<>(entry.getValue()));
            }
        }
    }

    private void initData() {
        // The label's min and max become the chip value, for example "3000,5000"; the unlimited
        // entry uses -1 for both.
        salaryList.add(new SalaryBean("不限", -1, -1));
        salaryList.add(new SalaryBean("3千以下", 0, 3000));
        salaryList.add(new SalaryBean("3-5千", 3000, 5000));
        salaryList.add(new SalaryBean("5-8千", 5000, 8000));
        salaryList.add(new SalaryBean("0.8-1.2万", 8000, 12000));
        salaryList.add(new SalaryBean("1.2-2万", 12000, 20000));
        salaryList.add(new SalaryBean("2-3万", 20000, 30000));
        salaryList.add(new SalaryBean("3-5万", 30000, 50000));
        salaryList.add(new SalaryBean("5万以上", 50000, 100000));

        // Only the max is used as the chip value, for example "7" for the one-week entry.
        postTimeList.add(new SalaryBean("不限", 0, 0));
        postTimeList.add(new SalaryBean("一天内", 1, 1));
        postTimeList.add(new SalaryBean("三天内", 3, 3));
        postTimeList.add(new SalaryBean("一周内", 7, 7));
        postTimeList.add(new SalaryBean("两周内", 14, 14));
        postTimeList.add(new SalaryBean("一月内", 30, 30));

        workTypeList.add("不限");
        workTypeList.add("全职");
        workTypeList.add("兼职");
        workTypeList.add("实习");

        datas.addAll(getAllSelectLableData(3, 0, "薪资范围（元）"));
        datas.addAll(getAllSelectLableData(4, 1, "更新时间"));
        datas.addAll(getAllSelectLableData(8, 2, "工作性质"));
        // Three columns: the span lookup below gives titles all three spans and each chip one, so
        // chips sit three to a row under their title.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        adapter = new SelectAdapter(datas);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (position < datas.size()) {
                    // Type 6 is the title row built in getAllSelectLableData.
                    if (datas.get(position).getItemType() == 6) {
                        return 3;
                    }
                }
                return 1;
            }
        });
        recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < datas.size()) {
                    MultiItemEntity entity = datas.get(position);
                    // Types 0 to 3 are chips and go through the single-choice toggle; a title tap
                    // only refreshes the list.
                    if (entity.getItemType() == 0) {
                        handlerSingleType(entity);
                    }
                    if (entity.getItemType() == 1) {
                        handlerSingleType(entity);
                    }
                    if (entity.getItemType() == 2) {
                        handlerSingleType(entity);
                    }
                    if (entity.getItemType() == 3) {
                        handlerSingleType(entity);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views must be found before initData and setListener, because both use recycler and the
        // two buttons directly.
        recycler = findViewById(R.id.recycler);
        tv_reset = findViewById(R.id.tv_reset);
        tv_confirm = findViewById(R.id.tv_confirm);
        initData();
        setListener();
    }

    /**
     * Builds a title of type 6 carrying subType and the heading text, then one TypeItemBean per
     * option for that subType. A chip starts selected when the saved set for key subType (as a
     * string, for example "0") contains an equal bean.
     */
    private List<MultiItemEntity> getAllSelectLableData(int spanSize, int subType, String type) {
        typeItems = new ArrayList<>();
        TitleBean item = new TitleBean();
        item.setItemType(6);
        item.setSubItemType(subType);
        item.setContent(type);
        typeItems.add(item);
        HashSet<TypeInter> subMap = seletMap.get(subType + "");//不同的子类
        if (subType == 0) {//薪资范围
            if (salaryList != null && salaryList.size() > 0) {
                for (int i = 0; i < salaryList.size(); i++) {
                    TypeItemBean typeItemBean = new TypeItemBean(subType, salaryList.get(i).getName(), salaryList.get(i).getMin() + "," + salaryList.get(i).getMax());
                    typeItems.add(typeItemBean);
                    // Matching depends on TypeItemBean equality, so a restored selection only
                    // shows if the saved bean equals a freshly built one.
                    if (subMap != null && subMap.contains(typeItemBean)) {
                        typeItemBean.setSelected(true);
                    }
                }
            }
        } else if (subType == 1) {//更新时间
            if (postTimeList != null && postTimeList.size() > 0) {
                for (int i = 0; i < postTimeList.size(); i++) {
                    TypeItemBean typeItemBean = new TypeItemBean(subType, postTimeList.get(i).getName(), postTimeList.get(i).getMax() + "");
                    typeItems.add(typeItemBean);
                    if (subMap != null && subMap.contains(typeItemBean)) {
                        typeItemBean.setSelected(true);
                    }
                }
            }
        } else if (subType == 2) {//工作性质
            for (int i = 0; i < workTypeList.size(); i++) {
                // Work type chips carry an empty value; only the label tells them apart.
                TypeItemBean typeItemBean = new TypeItemBean(subType, workTypeList.get(i), "");
                typeItems.add(typeItemBean);
                if (subMap != null && subMap.contains(typeItemBean)) {
                    typeItemBean.setSelected(true);
                }
            }
        }
        return typeItems;
    }

    /**
     * Makes each chip type single-choice. The tapped chip flips, and every other chip of the same
     * type is cleared and removed from the set. Example: with "3-5千" selected, tapping "5-8千"
     * clears and removes "3-5千" and selects and adds "5-8千"; tapping "5-8千" again leaves the set
     * empty. The set stays under its key even when empty, so confirm still reports that key.
     */
    private void handlerSingleType(MultiItemEntity entity) {
        if (entity instanceof TypeItemBean) {
            TypeItemBean item = (TypeItemBean) entity;
            HashSet<TypeInter> subMap = seletMap.get(item.getItemType() + "");
            if (subMap == null) {
                subMap = new HashSet<>();
                // The new set is stored before the loop so the map holds it for later taps and for
                // confirm.
                seletMap.put(item.getItemType() + "", subMap);
            }
            for (int i = 0; i < datas.size(); i++) {
                MultiItemEntity multiItemEntity = datas.get(i);
                if (entity.getItemType() == multiItemEntity.getItemType()) {
                    if (entity.getItemType() == multiItemEntity.getItemType()) {
                        // This cast holds only while datas has no non-TypeItemBean entry with a
                        // chip type; titles use type 6, so they never match here.
                        TypeItemBean typeItem = (TypeItemBean) multiItemEntity;
                        if (typeItem.getContent().equals(item.getContent())) {
                            typeItem.setSelected(!typeItem.isSelected());
                            // The chip is added first and removed again if the flip turned it off,
                            // so the set ends up holding it only when selected.
                            subMap.add(typeItem);
                            if (!typeItem.isSelected()) {
                                subMap.remove(typeItem);
                            }
                        } else {
                            typeItem.setSelected(false);
                            subMap.remove(typeItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the selected flag on every entry in datas with the same type as the given chip; it
     * ignores anything that is not a TypeItemBean. It does not touch seletMap.
     */
    public void checkReset(MultiItemEntity entity) {
        if (entity instanceof TypeItemBean) {
            TypeItemBean item = (TypeItemBean) entity;
            for (int i = 0; i < datas.size(); i++) {
                MultiItemEntity multiItemEntity = datas.get(i);
                if (entity.getItemType() == multiItemEntity.getItemType()) {
                    TypeItemBean singleType = (TypeItemBean) multiItemEntity;
                    singleType.setSelected(false);
                }
            }
        }
    }

    /**
     * Clears every chip of types 0 to 5 and then empties the map, so a confirm right after a reset
     * reports no selections.
     */
    private void resetSelect() {
        for (int i = 0; i < datas.size(); i++) {
            MultiItemEntity entity = datas.get(i);
            if (entity.getItemType() == 0) {
                checkReset(entity);
            }
            if (entity.getItemType() == 1) {
                checkReset(entity);
            }
            if (entity.getItemType() == 2) {
                checkReset(entity);
            }
            if (entity.getItemType() == 3) {
                checkReset(entity);
            }
            if (entity.getItemType() == 4) {
                checkReset(entity);
            }
            if (entity.getItemType() == 5) {
                checkReset(entity);
            }
            adapter.notifyDataSetChanged();
        }
        // Removes the keys only. The caller's own sets keep what they held.
        seletMap.clear();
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
                if (listener != null) {
                    // Passes the popup's own map, not a copy. Without a listener, the tap does
                    // nothing and the popup stays open.
                    listener.onOk(seletMap);
                    dismiss();
                }
            }
        });
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.more_shadow_pop_layout;
    }

    public interface OnOkListener {
        public void onOk(Map<String, HashSet<TypeInter>> selectItems);
    }
}
