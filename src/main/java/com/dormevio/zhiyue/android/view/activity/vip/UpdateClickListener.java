/*
 * Opens the app's download address in the in-app browser when a row this version cannot render is
 * tapped.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;

/**
 * A message this version cannot show: the download page of the new version opens.
 */
class UpdateClickListener implements View.OnClickListener {
    final MessageListAdapter.SystemHolder holder;

    UpdateClickListener(MessageListAdapter.SystemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Everything comes through the holder's adapter: its activity hosts the browser, and the
        // application's model supplies the address. The vip_update_app string is passed with them.
        InternalBrowserLauncher.openBrowser(holder.adapter.activity,
                holder.adapter.zhiyueApplication.getModel().getDownloadUrl(),
                holder.adapter.activity.getString(R.string.vip_update_app));
    }
}
