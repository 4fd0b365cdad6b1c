/*
 * Packs the banner images and a boolean toggle into one home-list row of type HOME_BANNER. Both
 * values are mutable through setters, so this row object carries the toggle's state while the list
 * is showing.
 */
package com.britetix.liepinbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.adapter.HomeAdapter;

import java.util.List;

/**
 * Banner row of the home list, with the state of the latest/recommended toggle.
 */
public class HomeBannerListBean implements MultiItemEntity {

    /**
     * The flag starts false. It is written through setNew, not setIsNew, and read through isNew().
     */
    private boolean isNew;
    private List<HomeBannerBean.DataBean> list;

    public boolean isNew() {
        return isNew;
    }

    /**
     * Changing this flag only updates the bean. The visible row changes only after the list
     * redraws it.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public List<HomeBannerBean.DataBean> getList() {
        return list;
    }

    public void setList(List<HomeBannerBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        return HomeAdapter.HOME_BANNER;
    }
}
