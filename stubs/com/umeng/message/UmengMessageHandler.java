// Stand-in for the Umeng push SDK message handler the agent keeps for custom messages.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.b.c_2;

public interface UmengMessageHandler {
    void dealWithCustomMessage(Context context, c_2 message);
}
