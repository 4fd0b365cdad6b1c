package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Empty-state row of the home list.
 */
public class HomeEmptyBean implements MultiItemEntity {

    private boolean empty;

    public HomeEmptyBean(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }

    @Override
    public int getItemType() {
        return 4;// HomeAdapter.HOME_EMPTY
    }
}
