// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.ECError (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * Result of an SDK operation; 200 means success.
 */
public class ECError {
    public int errorCode;

    public ECError(int errorCode) {
        this.errorCode = errorCode;
    }
}
