/*
 * Pairs a display name with an asc string; both are set once in the constructor and never changed.
 */
package com.britetix.liepinbusiness.bean;

public class RewardSortBean {
    private String name;
    private String asc;

    public RewardSortBean(String name, String asc) {
        this.name = name;
        this.asc = asc;
    }

    public String getName() {
        return name;
    }

    public String getAsc() {
        return asc;
    }
}
