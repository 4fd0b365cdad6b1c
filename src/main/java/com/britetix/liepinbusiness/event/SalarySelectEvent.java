/*
 * Carries a picked salary range as min and max strings plus the negotiable flag; each setter
 * stores its value unchanged and each getter returns it.
 */
package com.britetix.liepinbusiness.event;

/**
 * Salary range picked; check means negotiable.
 */
public class SalarySelectEvent {

    private boolean check;
    private String min;
    private String max;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
