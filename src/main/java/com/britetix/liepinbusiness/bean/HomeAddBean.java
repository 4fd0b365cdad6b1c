package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * "Certify your company" card of the home list.
 */
public class HomeAddBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 3;// HomeAdapter.HOME_ADD
    }
}
