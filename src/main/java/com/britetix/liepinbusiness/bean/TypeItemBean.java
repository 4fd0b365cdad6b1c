/*
 * A selectable filter option with a view type, display content and a code, marked with TypeInter
 * and exposed to multi-type adapters through MultiItemEntity.
 */
package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TypeItemBean implements TypeInter, MultiItemEntity {
    private int itemType;
    private String content;
    /**
     * code takes no part in equals or hashCode, so two options with the same type and content but
     * different codes count as one, for example in contains or a HashSet.
     */
    private String code;
    private boolean selected;

    public TypeItemBean(int itemType, String content, String code) {
        this.itemType = itemType;
        this.content = content;
        this.code = code;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // 按类型和内容判断是否同一筛选项（选中状态不参与）
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeItemBean)) {
            return false;
        }
        TypeItemBean that = (TypeItemBean) o;
        return itemType == that.itemType && (content == null ? that.content == null : content.equals(that.content));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals and treats null content as 0; for itemType 2 and null
        // content the hash is 62. selected is left out, so toggling it keeps the same bucket.
        return 31 * itemType + (content == null ? 0 : content.hashCode());
    }
}
