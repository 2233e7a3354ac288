/*
 * Click handler that restarts decoding of a stopped GIF from the stream it was built with.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;

/**
 * A tap on a GIF that has stopped plays it again.
 */
@NBSInstrumented
class GifClickListener implements View.OnClickListener {

    final GifDecoderView view;
    final InputStream source;

    GifClickListener(GifDecoderView view, InputStream source) {
        this.view = view;
        this.source = source;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Instrumentation hooks bracket the handling, and the exit call runs whether or not
        // decoding restarts.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only an idle view that still has a decoder restarts, so taps during playback do nothing.
        if (!view.isDecoding && view.decoder != null) {
            view.startDecodeThread(source, 1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
