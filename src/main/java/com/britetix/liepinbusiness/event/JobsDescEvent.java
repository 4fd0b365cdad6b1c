/*
 * Event carrying the entered description text in input; null until setInput is called.
 */
package com.britetix.liepinbusiness.event;

/**
 * Job description entered.
 */
public class JobsDescEvent {

    private String input;

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
