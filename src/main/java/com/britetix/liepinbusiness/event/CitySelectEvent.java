/*
 * Plain mutable event with three strings; the sender fills from, code and name before posting, and
 * every field is null until set.
 */
package com.britetix.liepinbusiness.event;

/**
 * City picked in the city picker; from tells which screen asked.
 */
public class CitySelectEvent {

    private String from;
    private String code;
    private String name;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
