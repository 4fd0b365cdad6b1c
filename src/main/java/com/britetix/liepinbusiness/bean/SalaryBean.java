/*
 * Pairs a name with an int min and max and a selected flag that starts false.
 */
package com.britetix.liepinbusiness.bean;

public class SalaryBean {
    private String name;
    private int min;
    private int max;
    private boolean selected;

    /**
     * Stores min and max as given, without checking their order.
     */
    public SalaryBean(String name, int min, int max) {
        this.name = name;
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
