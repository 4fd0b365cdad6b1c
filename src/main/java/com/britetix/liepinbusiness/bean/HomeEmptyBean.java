/*
 * Stands for the empty-state row of the home list. Its type is HOME_EMPTY.
 */
package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.adapter.HomeAdapter;

/**
 * Empty-state row of the home list.
 */
public class HomeEmptyBean implements MultiItemEntity {

    /**
     * The value is set once in the constructor and has no setter. To change the state, build a new
     * instance.
     */
    private boolean empty;

    public HomeEmptyBean(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }

    @Override
    public int getItemType() {
        return HomeAdapter.HOME_EMPTY;
    }
}
