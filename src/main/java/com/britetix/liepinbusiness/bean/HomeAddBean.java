/*
 * Marks the certification card in the home list. It has no data and reports the HOME_ADD type, so
 * the adapter picks the matching layout.
 */
package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.adapter.HomeAdapter;

/**
 * "Certify your company" card of the home list.
 */
public class HomeAddBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return HomeAdapter.HOME_ADD;
    }
}
