// Stand-in for the HMS token request result: status 0 with the token, or the failing status.
package com.huawei.hms.support.api.push;

public class TokenResult {

    final int statusCode;
    final String token;

    public TokenResult(int statusCode, String token) {
        this.statusCode = statusCode;
        this.token = token;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getToken() {
        return token;
    }
}
