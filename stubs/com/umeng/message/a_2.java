// Stand-in for the Umeng push SDK switch callback (shrunk to a_2): s(code, message) is the failure.
package com.umeng.message;

public interface a_2 {
    void onSuccess();

    void s(String code, String message);
}
