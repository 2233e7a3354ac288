/*
 * Handles a tap on one menu row. It may move the selection highlight to that row, then routes by
 * the clip's column type to the matching NavigationHandlerImpl call. The fields hold the adapter,
 * the row's view and position, and the clip as they were when MenuAdapter bound the row.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;
import com.dormevio.zhiyue.android.view.widget.MenuItemView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MenuItemClickListener implements View.OnClickListener {

    final MenuAdapter adapter;
    final ColumnType columnType;
    final MenuItemView itemView;
    final int position;
    final ClipMeta clip;

    MenuItemClickListener(MenuAdapter adapter, ColumnType columnType,
            MenuItemView itemView, int position, ClipMeta clip) {
        this.adapter = adapter;
        this.columnType = columnType;
        this.itemView = itemView;
        this.position = position;
        this.clip = clip;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.application.getModel().getAppCountsManager();

        // Rows of type contrib, chatting, search and plugin open something without moving the
        // highlight. For example, tapping a plugin row opens its clip through the default branch,
        // but the previously selected row stays marked.
        if (columnType != ColumnType.contrib
                && columnType != ColumnType.chatting
                && columnType != ColumnType.search
                && columnType != ColumnType.plugin) {
            adapter.menuView.setSelectedMenu(itemView);
            adapter.selected = position;
        }

        switch (clip.getColumnType()) {
        // The feed, user and default branches close the sliding menu before navigating, while the
        // other branches leave it as it is.
        case feed:
            adapter.controller.closeMenuIfOpen();
            adapter.navigationCallback.openUserFeed(clip, true);
            break;
        case user:
            adapter.controller.closeMenuIfOpen();
            adapter.navigationCallback.openMyLikeFeed(clip, true);
            break;
        case contrib:
            // Passes hasNewContribs(), which is false for anonymous users.
            adapter.navigationCallback.openChatting(clip, adapter.hasNewContribs());
            break;
        case chatting:
            adapter.navigationCallback.openChattingGroup(null);
            break;
        case search:
            adapter.navigationCallback.openSearch();
            break;
        case post:
            adapter.navigationCallback.openFavorites();
            break;
        case order:
            adapter.navigationCallback.openOrderEdit();
            break;
        case shareApp:
            adapter.navigationCallback.checkAppVersion(null);
            break;
        case sp:
            // The sp branch passes the clip's item id and name rather than the clip itself.
            adapter.navigationCallback.openSpCategory(clip.getItemId(),
                    clip.getName());
            break;
        default:
            adapter.controller.closeMenuIfOpen();
            adapter.navigationCallback.openClip(clip, true);
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
