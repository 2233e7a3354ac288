package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

/**
 * The album button of the post screen: picks pictures for the grid (request 1).
 */
class AlbumClickListener implements View.OnClickListener {
    final TougaoAutoSaveActivity activity;

    AlbumClickListener(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageSelector.pickFromAlbum();
    }
}
