/*
 * Multi-type list adapter for a selection list made of title rows and option rows, where six
 * option types share one layout and differ only by their type number. convert writes each row's
 * text and, for option rows, copies TypeItemBean.isSelected onto the text view's selected state.
 */
package com.britetix.liepinbusiness.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.TitleBean;
import com.britetix.liepinbusiness.bean.TypeItemBean;

import java.util.List;

public class SelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * These values must match what the data items return from getItemType, since the base adapter
     * picks each row's layout by this number.
     */
    public static final int TYPE_ITEM_1 =0;
    public static final int TYPE_ITEM_2 =1;
    public static final int TYPE_ITEM_3 =2;
       public static final int TYPE_ITEM_4 =3;
    public static final int TYPE_ITEM_5 =4;
    public static final int TYPE_ITEM_6 =5;
    public static final int TYPE_TITLE=6;

    public SelectAdapter(List<MultiItemEntity> data) {
        super(data);
        // Every type must be registered here before rows bind, or it has no layout to inflate.
        addItemType(TYPE_TITLE,R.layout.adapter_select_title_item);
        addItemType(TYPE_ITEM_1,R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_2,R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_3,R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_4,R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_5,R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_6,R.layout.adapter_select_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_ITEM_1 :
            case TYPE_ITEM_2 :
            case TYPE_ITEM_3:
             case TYPE_ITEM_4:
             case TYPE_ITEM_5:
             case TYPE_ITEM_6:
            {
                 // The instanceof check leaves a row unbound when its type number and its class
                 // disagree.
                 if (item instanceof TypeItemBean){
                     TypeItemBean typeItemBean= (TypeItemBean) item;
                     helper.setText(R.id.item_text,typeItemBean.getContent());
                     // A changed selection shows only after the row is rebound, e.g. after the
                     // adapter is notified.
                     helper.getView(R.id.item_text).setSelected(typeItemBean.isSelected());
                 }
            }
            break;
            case TYPE_TITLE:{
                if (item instanceof TitleBean){
                    TitleBean titleBean= (TitleBean) item;
                    helper.setText(R.id.item_text,titleBean.getContent());
                }
        }
        break;
            default:break;
        }
    }
}
