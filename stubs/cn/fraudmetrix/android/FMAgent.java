// Stand-in for the Tongdun (fraudmetrix) device-check agent: keeps the environment the app
// starts it with; there is no device-check service on this host.
package cn.fraudmetrix.android;

import android.content.Context;

public class FMAgent {

    static Context context;
    static boolean production;

    public static void init(Context context, boolean production) {
        FMAgent.context = context.getApplicationContext();
        FMAgent.production = production;
    }
}
