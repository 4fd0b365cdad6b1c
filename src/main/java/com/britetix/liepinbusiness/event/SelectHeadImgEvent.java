/*
 * Carries the picture selector's LocalMedia list for the avatar; the setter keeps the list
 * reference itself rather than a copy.
 */
package com.britetix.liepinbusiness.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Avatar image picked.
 */
public class SelectHeadImgEvent {

    private List<LocalMedia> selectList;

    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<LocalMedia> selectList) {
        this.selectList = selectList;
    }
}
