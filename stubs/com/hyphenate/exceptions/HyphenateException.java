package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate chat SDK error. The stand-in server accepts everything, so nothing
 * throws it.
 */
public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
