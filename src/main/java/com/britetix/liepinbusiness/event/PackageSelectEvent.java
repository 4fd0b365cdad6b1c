/*
 * Carries the package chosen for purchase, with its id, its price as an int and its type; each
 * setter stores the value unchanged for subscribers to read back.
 */
package com.britetix.liepinbusiness.event;

/**
 * Package picked for purchase.
 */
public class PackageSelectEvent {

    private String id;
    private int money;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
