// Stand-in for the Umeng push SDK log (shrunk to a.a_2): writes to the Android log; debug lines
// only while the push agent is in debug mode.
package com.umeng.message.a;

import android.util.Log;

public class a_2 {

    public static boolean debug;

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
