/*
 * Event holding the scanned code string, set once and read back unchanged.
 */
package com.britetix.liepinbusiness.event;

/**
 * Invite code read from a QR code.
 */
public class ScanEvent {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
