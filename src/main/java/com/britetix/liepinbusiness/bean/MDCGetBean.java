/*
 * Holds an int img and an int type. Both are fixed in the constructor and there are no setters.
 */
package com.britetix.liepinbusiness.bean;

public class MDCGetBean {
    private int img;
    private int type;

    public MDCGetBean(int img, int type) {
        this.img = img;
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public int getType() {
        return type;
    }
}
