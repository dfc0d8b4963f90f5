package com.dradevio.beidagongxue.overall.util;

/**
 * Checks account input.
 */
public class AccountValidator {
    /**
     * True for an 11-digit mainland mobile number starting with 1.
     */
    public static boolean isValid(String phone) {
        return phone.matches("1\\d{10}");
    }
}
