/*
 * A checked exception for a failed license check that keeps the message, the local and expected
 * values compared and the cause category, with or without an underlying throwable.
 */
package com.garvonix.licensegenerator.exception;

public class InvalidLicenseException extends Exception {
    /**
     * Holds the same text passed to super, so getMessage below returns exactly what the caller
     * supplied.
     */
    private String msg;
    private String localValue;
    private String expectedValue;

    private InvalidLicenseCause invalidLicenseCause;

    public InvalidLicenseException(String msg, String localValue, String expectedValue,
                                   InvalidLicenseCause invalidLicenseCause) {
        super(msg);
        this.msg = msg;
        this.localValue = localValue;
        this.expectedValue = expectedValue;
        this.invalidLicenseCause = invalidLicenseCause;
    }

    /**
     * Same as the constructor above, but also chains the throwable so its stack trace stays
     * reachable through getCause.
     */
    public InvalidLicenseException(String msg, String localValue, String expectedValue,
                                   InvalidLicenseCause invalidLicenseCause, Throwable t) {
        super(msg, t);
        this.msg = msg;
        this.localValue = localValue;
        this.expectedValue = expectedValue;
        this.invalidLicenseCause = invalidLicenseCause;
    }

    public String getLocalValue() {
        return localValue;
    }

    public String getExpectedValue() {
        return expectedValue;
    }

    public InvalidLicenseCause getInvalidLicenseCause() {
        return invalidLicenseCause;
    }

    public String getMessage() {
        return msg;
    }
}
