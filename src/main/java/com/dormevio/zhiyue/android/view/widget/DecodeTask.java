package com.dormevio.zhiyue.android.view.widget;

import java.io.InputStream;

/**
 * Plays the decoded frames on the view, each for its own delay, the given number of rounds. An
 * interrupt (a new source on the view) stops it.
 */
class DecodeTask implements Runnable {

    final GifDecoderView view;
    final InputStream source;
    final int rounds;

    DecodeTask(GifDecoderView view, InputStream source, int rounds) {
        this.view = view;
        this.source = source;
        this.rounds = rounds;
    }

    @Override
    public void run() {
        GifDecoder decoder = view.decoder;
        if (decoder == null) {
            return;
        }
        view.isDecoding = true;
        try {
            for (int r = 0; r < rounds; r++) {
                for (int i = 0; i < decoder.getFrameCount(); i++) {
                    view.currentBitmap = decoder.getFrame(i);
                    view.mHandler.post(view.updateFrameRunnable);
                    Thread.sleep(decoder.getDelay(i));
                }
            }
        } catch (InterruptedException e) {
            // a new image replaced this one
        } catch (IndexOutOfBoundsException e) {
            // frames were released while playing
        } finally {
            view.isDecoding = false;
        }
    }
}
