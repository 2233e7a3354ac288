// Stand-in for the multidex loader: the whole app is on one class path here, so there are no
// secondary dex files to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
