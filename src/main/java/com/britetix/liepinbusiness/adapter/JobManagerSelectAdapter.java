/*
 * Binds a mixed list of selectable option rows and section title rows through the
 * BaseMultiItemQuickAdapter view-type mechanism. Each entity's getItemType picks a layout
 * registered in the constructor, and convert then fills that layout. Option rows show their
 * content and copy the bean's selected flag onto the text view's selected state, so the layout's
 * selector drawables can style them. Title rows only show text.
 */
package com.britetix.liepinbusiness.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.TitleBean;
import com.britetix.liepinbusiness.bean.TypeItemBean;

import java.util.List;

public class JobManagerSelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The six option types share one layout. The values 0 to 5, plus 6 for titles, are the keys
     * passed to addItemType, so they must stay distinct.
     */
    public static final int TYPE_ITEM_1 = 0;
    public static final int TYPE_ITEM_2 = 1;
    public static final int TYPE_ITEM_3 = 2;
    public static final int TYPE_ITEM_4 = 3;
    public static final int TYPE_ITEM_5 = 4;
    public static final int TYPE_ITEM_6 = 5;
    public static final int TYPE_TITLE = 6;


    public JobManagerSelectAdapter(List<MultiItemEntity> data) {
        super(data);
        // Every item type that appears in the data must be registered here, because the library
        // needs a layout for each type it meets.
        addItemType(TYPE_TITLE, R.layout.adapter_select_title_item);
        addItemType(TYPE_ITEM_1, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_2, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_3, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_4, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_5, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_6, R.layout.adapter_select_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_ITEM_1:
            case TYPE_ITEM_2:
            case TYPE_ITEM_3:
            case TYPE_ITEM_4:
            case TYPE_ITEM_5:
            case TYPE_ITEM_6:
                // The instanceof checks guard the casts: an entity whose type code does not match
                // its class is left unbound instead of throwing.
                if (item instanceof TypeItemBean) {
                    TypeItemBean bean = (TypeItemBean) item;
                    helper.setText(R.id.item_text, bean.getContent());
                    // The selected state is set again on every bind, so a recycled view never
                    // keeps the selection of the row it showed before.
                    helper.getView(R.id.item_text).setSelected(bean.isSelected());
                }
                break;
            case TYPE_TITLE:
                if (item instanceof TitleBean) {
                    helper.setText(R.id.item_text, ((TitleBean) item).getContent());
                }
                break;
        }
    }
}
