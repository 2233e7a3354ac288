// Stand-in for the Tingyun app agent: keeps the licence key and settings; there is no Tingyun
// collector to report to on this host.
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

public class NBSAppAgent {

    final String licenseKey;
    boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent(key);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        Log.i("NBSAppAgent", "started for " + context.getPackageName() + ", location " + locationServiceEnabled);
    }
}
