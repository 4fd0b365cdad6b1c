/*
 * Event carrying one int count for the interview badge, stored and returned exactly as given.
 */
package com.britetix.liepinbusiness.event;

/**
 * Pending interview count for the interview screen badge.
 */
public class RefreshInterViewMyRecruitNumEvent {

    private int isInerPointNum;

    public int getIsInerPointNum() {
        return isInerPointNum;
    }

    public void setIsInerPointNum(int isInerPointNum) {
        this.isInerPointNum = isInerPointNum;
    }
}
