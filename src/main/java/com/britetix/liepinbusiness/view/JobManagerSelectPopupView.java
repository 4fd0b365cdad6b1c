/*
 * Shows a filter popup with two single-choice groups, recruitment status and job category, laid
 * out in a three-column grid. initData builds a flat row list in which each group is a title row
 * of type 6 followed by its three labels. A label's item type, 0 or 1, is also the key of its
 * group. Chosen labels are kept in seletMap under that type as a string, and rows built from the
 * map start selected. Tapping a label toggles it and clears the rest of its group; reset clears
 * every flag and the map; confirm hands the map to the OnOkListener and dismisses.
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
import com.britetix.liepinbusiness.adapter.JobManagerSelectAdapter;
import com.britetix.liepinbusiness.bean.TitleBean;
import com.britetix.liepinbusiness.bean.TypeInter;
import com.britetix.liepinbusiness.bean.TypeItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class JobManagerSelectPopupView extends PartShadowPopupView {

    private RecyclerView recycler;
    private TextView tv_reset,tv_confirm;
    private JobManagerSelectAdapter adapter;
    /**
     * Flat row list behind the adapter. Adapter positions index straight into it, which the span
     * lookup and the click handler rely on.
     */
    private List<MultiItemEntity> datas=new ArrayList<MultiItemEntity>();
    /**
     * Reassigned and returned on each call to getAllSelectLableData, so it only refers to the last
     * group built.
     */
    private List<MultiItemEntity> typeItems;
    /**
     * Key is a group's item type as a string ("0" for status, "1" for category); the value holds
     * the labels chosen in that group.
     */
    private Map<String,HashSet<TypeInter>> seletMap=new HashMap<String,HashSet<TypeInter>>();
    private Context context;
    /**
     * Label texts for each group; filled in initData and read by getAllSelectLableData.
     */
    private List<String> employState=new ArrayList<String>();
    private List<String> jobType=new ArrayList<String>();

    public JobManagerSelectPopupView(Context context, Map<String, HashSet<TypeInter>> seletType) {
        super(context);
        this.context=context;
        // putAll copies the mappings only. The HashSet values are the caller's own sets; toggling
        // below works on copies of them, so a dismissed popup leaves them as they were.
        if(seletType!=null&&seletType instanceof Map){
            seletMap.putAll(seletType);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler=findViewById(R.id.recycler);
        tv_reset=findViewById(R.id.tv_reset);
        tv_confirm=findViewById(R.id.tv_confirm);
        initData();
        setListener();
    }

    private void initData(){
        // The label lists must be filled before the two calls below, or each group would get only
        // its title row.
        employState.add("不限");
        employState.add("招聘中");
        employState.add("已关闭");
        jobType.add("不限");
        jobType.add("普通职位");
        jobType.add("悬赏职位");
        // Rows end up as: 0 status title, 1 to 3 status labels, 4 category title, 5 to 7 category
        // labels.
        datas.addAll(getAllSelectLableData(3,0,"招聘状态"));
        datas.addAll(getAllSelectLableData(4,1,"职位分类"));

        //设置布局，对于不同的类型，占用不同的个数
        GridLayoutManager manager=new GridLayoutManager(context,3);
        // Example: with eight rows, each title fills a grid row of its own and each group's three
        // labels share the next one, giving four grid rows.
        adapter=new JobManagerSelectAdapter(datas);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        //设置跨度，标题项跨度为最大，其余为一
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Positions outside datas fall back to one span instead of indexing past the list.
                if(i<(datas.size())){
                    if(datas.get(i).getItemType()==6){
                        return 3;
                    }
                }
                return 1;
            }
        });
        recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only label rows of type 0 or 1 change selection; a tap on a title row only
                // triggers the redraw.
                if(i<datas.size()){
                    MultiItemEntity info = datas.get(i);
                    if(info.getItemType()==0){
                        handlerSingleType(info);
                    }
                    if(info.getItemType()==1){
                        handlerSingleType(info);
                    }
                    // Rebinds every row so the toggled label and any label cleared in the same
                    // group are redrawn.
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one group: a title row of type 6 whose sub type and text name the group, then one
     * TypeItemBean per label of that group's list. A label starts selected when the stored set
     * under the group's key contains it, so the popup reopens showing the earlier choices. Any
     * itemType other than 0 or 1 yields the title row alone.
     */
    private List<MultiItemEntity> getAllSelectLableData(int count,int itemType,String subItemType){
        typeItems=new ArrayList<MultiItemEntity>();
        //创建一个标题
        TitleBean title=new TitleBean();
        title.setItemType(6);
        title.setSubItemType(itemType);
        title.setContent(subItemType);
        typeItems.add(title);
        // Example: itemType 1 reads the set under "1"; a missing key leaves every label
        // unselected.
        HashSet<TypeInter> typeItemBeans = seletMap.get(""+itemType);
        if(itemType==0){
            if(employState!=null&&employState.size()>0){
                for (int i = 0; i < employState.size(); i++) {
                    TypeItemBean typeItem=new TypeItemBean(itemType,employState.get(i),"");
                    typeItems.add(typeItem);
                    if(typeItemBeans!=null&&typeItemBeans.contains(typeItem)){//如果该集合包含这个标签则选中该标签
                        typeItem.setSelected(true);
                    }
                }
            }
        }else if(itemType==1){
            if(jobType!=null&&jobType.size()>0){
                for (int i = 0; i < jobType.size(); i++) {
                    TypeItemBean typeItem=new TypeItemBean(itemType,jobType.get(i),"");
                    typeItems.add(typeItem);
                    if(typeItemBeans!=null&&typeItemBeans.contains(typeItem)){//如果该集合包含这个标签则选中该标签
                        typeItem.setSelected(true);
                    }
                }
            }
        }
        return  typeItems;
    }
    /**
     * 简单单选处理类别
     * @param entity
     */
    private void handlerSingleType(MultiItemEntity entity){
        // Rows that are not TypeItemBean are ignored.
        if(entity instanceof TypeItemBean){
            TypeItemBean item= (TypeItemBean) entity;
            // The group's set is replaced by a copy before it changes, so a set handed in by the
            // caller or handed out on confirm is never changed. For example, type 1 is stored
            // under "1".
            HashSet<TypeInter> typeItemBeans = seletMap.get(""+item.getItemType());
            typeItemBeans=typeItemBeans==null?new HashSet<TypeInter>():new HashSet<TypeInter>(typeItemBeans);
            seletMap.put(""+item.getItemType(),typeItemBeans);
            for (int i = 0; i < datas.size(); i++) {
                 MultiItemEntity multiItemEntity = datas.get(i);
                 // Title rows carry type 6, so only labels of the tapped group reach the cast
                 // below.
                 if(entity.getItemType()==multiItemEntity.getItemType()) {
                     if(entity.getItemType()==multiItemEntity.getItemType()){
                         TypeItemBean typeItemBean= (TypeItemBean) multiItemEntity;
                         // Example: with "不限" selected, tapping "招聘中" clears "不限" and drops it
                         // from the set, then selects "招聘中" and keeps it; tapping "招聘中" again
                         // unselects it and leaves the group's set empty.
                         if(typeItemBean.getContent().equals(item.getContent())){
                             typeItemBean.setSelected(!typeItemBean.isSelected());
                             // Adding first and removing when now unselected leaves the label in
                             // the set exactly when it is selected.
                             typeItemBeans.add(typeItemBean);
                             if(!typeItemBean.isSelected()){//如果该标签处于非选中状态 则去掉
                                 typeItemBeans.remove(typeItemBean);
                             }
                         }else {
                             typeItemBean.setSelected(false);
                             typeItemBeans.remove(typeItemBean);
                         }
                     }
                 }
            }
        }
    }
    /**
     * 重置当前类别的选中状态
     * @param entity
     */
    public void checkReset(MultiItemEntity entity){
        // Clears the selected flag of every row in the entity's group. seletMap is left as it is,
        // so a caller must clear it as well, as resetSelect does.
        if(entity instanceof TypeItemBean){
            TypeItemBean item= (TypeItemBean) entity;
            for (int i = 0; i < datas.size(); i++) {
                MultiItemEntity multiItemEntity = datas.get(i);
                if(entity.getItemType()==multiItemEntity.getItemType()) {
                    TypeItemBean typeItemBean= (TypeItemBean) multiItemEntity;
                    typeItemBean.setSelected(false);
                }
            }
        }
    }
    /**
     * checkReset runs once per label row and clears the whole group each time, so every group ends
     * unselected. Clearing the map afterwards makes confirm report no choices.
     */
    private void resetSelect(){
        for (int i = 0; i < datas.size(); i++) {
            MultiItemEntity entity=datas.get(i);
            if(entity.getItemType()==0){
                checkReset(entity);
            }
            if(entity.getItemType()==1){
                checkReset(entity);
            }
            if(entity.getItemType()==2){
                checkReset(entity);
            }
            if(entity.getItemType()==3){
                checkReset(entity);
            }
            if(entity.getItemType()==4){
                checkReset(entity);
            }
            if(entity.getItemType()==5){
                checkReset(entity);
            }
            adapter.notifyDataSetChanged();
        }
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
                // The listener receives this popup's own map field; with no listener the popup
                // stays open.
                if(listener!=null) {
                    listener.onOk(seletMap);
                    dismiss();
                }
            }
        });
    }

    private OnOkListener listener;
    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must supply recycler, tv_reset and tv_confirm for onCreate.
        return R.layout.job_manager_select_pop_layout;
    }

    public interface OnOkListener {
        void onOk(Map<String, HashSet<TypeInter>> selectMap);
    }

}
