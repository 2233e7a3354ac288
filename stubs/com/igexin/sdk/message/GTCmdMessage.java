// Stand-in for the Getui command receipt.
package com.igexin.sdk.message;

public class GTCmdMessage {

    final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
