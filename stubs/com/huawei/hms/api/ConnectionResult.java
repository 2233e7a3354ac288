// Stand-in for the HMS connection failure result.
package com.huawei.hms.api;

public class ConnectionResult {

    final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
