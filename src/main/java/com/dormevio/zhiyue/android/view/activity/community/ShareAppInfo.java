/*
 * Finds installed activities that can handle a share intent and wraps each one whose package name
 * contains a keyword. Each wrapper holds a label, a package name and an intent aimed directly at
 * that activity. queryApps drives the lookup and uses the resolving constructor for each match;
 * the no-argument constructor and setters allow an entry to be filled by hand.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareAppInfo {
    private String label;
    private Intent intent;
    private String pkgName;

    public static List<ShareAppInfo> queryApps(Context context, Intent intent, String keyword) {
        PackageManager packageManager = context.getPackageManager();
        // 0x10000: only activities that accept the default category
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0x10000);
        ArrayList<ShareAppInfo> result;
        // A null result from the package manager yields an empty list rather than null.
        if(resolveInfos == null) {
            result = new ArrayList<ShareAppInfo>(0);
        } else {
            result = new ArrayList<ShareAppInfo>(resolveInfos.size());
            Iterator<ResolveInfo> iterator = resolveInfos.iterator();

            while(iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                // The package name is lowercased but the keyword is not, so only a lowercase
                // keyword can match; entries with blank package names are skipped.
                if(StringUtils.isNotBlank(info.activityInfo.packageName) && info.activityInfo.packageName.toLowerCase().contains(keyword)) {
                    ShareAppInfo appInfo = new ShareAppInfo(info, packageManager, intent);
                    result.add(appInfo);
                    Logger.d("ShareAppInfo", appInfo.getPkgName());
                }
            }
        }

        return result;
    }

    public ShareAppInfo(ResolveInfo info, PackageManager packageManager, Intent intent) {
        String activityName = info.activityInfo.name;
        String packageName = info.activityInfo.packageName;
        String appLabel = String.valueOf(info.loadLabel(packageManager));
        // cloneFilter copies only the matching parts of the intent (action, data, type,
        // categories), so extras on the original are not carried over; the explicit component then
        // targets this one activity.
        Intent targetIntent = intent.cloneFilter();
        ComponentName component = new ComponentName(packageName, activityName);
        targetIntent.setComponent(component);
        this.setLabel(appLabel);
        this.setPkgName(packageName);
        this.setIntent(targetIntent);
    }

    public ShareAppInfo() {
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
