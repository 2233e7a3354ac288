// Stand-in for the MagicWindow session: closing the process drops the link still waiting.
package com.zxinsight;

public class Session {

    public static void onKillProcess() {
        if (MagicWindowSDK.config != null)
            MagicWindowSDK.getMLink().reset();
    }
}
