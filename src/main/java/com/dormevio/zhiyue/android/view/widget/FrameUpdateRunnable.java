package com.dormevio.zhiyue.android.view.widget;

import android.graphics.Bitmap;

/**
 * Shows the frame the decode thread set last; runs on the view's thread.
 */
class FrameUpdateRunnable implements Runnable {

    final GifDecoderView view;

    FrameUpdateRunnable(GifDecoderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap frame = view.currentBitmap;
        if (frame != null && !frame.isRecycled()) {
            view.setImageBitmap(frame);
        }
    }
}
