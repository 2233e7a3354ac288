// Stand-in for the MagicWindow SDK entry: holds the settings and the deep-link router.
package com.zxinsight;

public class MagicWindowSDK {

    static MWConfiguration config;

    public static void initSDK(MWConfiguration configuration) {
        config = configuration;
    }

    public static MLink getMLink() {
        return MLink.getInstance(config.context);
    }
}
