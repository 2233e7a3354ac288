// Stand-in for the GrowingIO collector: keeps the page names, page groups and ignored fragments
// the app sets, with no GrowingIO server to send them to.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class GrowingIO {

    private static final GrowingIO instance = new GrowingIO();

    final Map<Activity, String> pageNames = new WeakHashMap<>();
    final Map<Activity, String> pageGroups = new WeakHashMap<>();
    final Set<Fragment> ignored = Collections.newSetFromMap(new WeakHashMap<Fragment, Boolean>());

    public static GrowingIO getInstance() {
        return instance;
    }

    public void ignoreFragment(Activity activity, Fragment fragment) {
        ignored.add(fragment);
    }

    public void setPageName(Activity activity, String name) {
        pageNames.put(activity, name);
    }

    public void setPageGroup(Activity activity, String group) {
        pageGroups.put(activity, group);
    }
}
