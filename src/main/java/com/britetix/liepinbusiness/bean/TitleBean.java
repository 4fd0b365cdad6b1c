/*
 * A list row whose view type is set by the caller and exposed through MultiItemEntity, carrying
 * text content.
 */
package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TitleBean implements MultiItemEntity {
    /**
     * itemType is 0 until setItemType runs, so set it before the row reaches a multi-type adapter.
     */
    private int itemType;
    private int subItemType;
    private String content;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubItemType(int subItemType) {
        this.subItemType = subItemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
