/*
 * Lists the reasons a license can be judged invalid, each carried by an InvalidLicenseException so
 * callers can react to the specific check that failed.
 */
package com.garvonix.licensegenerator.exception;

/**
 * The cause of the Invalid license.
 * 
 *
 */
public enum InvalidLicenseCause {
    PRODUCT, 
    VERSION, 
    FLAVOR, 
    SERIAL, 
    STAMP, 
    STAMP_DECRYPT, 
    USER, 
    USER_WITHOUT_MAC, 
    INVALID_MAC_IN_LICENSE ,
    MAC_NOT_FOUND_IN_LICENCE , 
    USER_WITHOUT_PID, 
    PID_NOT_FOUND_IN_LICENCE, 
    DATE, 
    DATE_FORMAT, 
    NTP_NON_RESPONSE, 
    NTP_INVALID, 
    COUNTER, 
    CREATED_DATE_BAD_FORMAT,
    TODAY_BEFORE_CREATED,
    EXPIRATION_DATE_BAD_FORMAT,
    TODAY_AFTER_EXPIRATION_DATE;
}
