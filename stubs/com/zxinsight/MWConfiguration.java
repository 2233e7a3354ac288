// Stand-in for the MagicWindow SDK settings.
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

    final Context context;
    String channel;
    boolean debug;
    boolean pageTrackWithFragment;
    int sharePlatform;

    public MWConfiguration(Context context) {
        this.context = context.getApplicationContext();
    }

    public MWConfiguration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        this.debug = debug;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean track) {
        this.pageTrackWithFragment = track;
        return this;
    }

    public MWConfiguration setSharePlatform(int platform) {
        this.sharePlatform = platform;
        return this;
    }
}
