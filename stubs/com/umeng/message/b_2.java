// Stand-in for the Umeng push SDK register callback (shrunk to b_2): onSuccess gets the device
// token, s(code, message) is the failure.
package com.umeng.message;

public interface b_2 {
    void onSuccess(String deviceToken);

    void s(String code, String message);
}
