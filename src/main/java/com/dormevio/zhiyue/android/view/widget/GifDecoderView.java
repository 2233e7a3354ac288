/*
 * Image view that shows a still image at once and, when the same data reads successfully through
 * GifDecoder, starts a background thread running DecodeTask and attaches a click listener; both
 * are given the input stream. Each new source first goes through releaseResources, which
 * interrupts the previous thread and destroys the previous decoder, so the fields point only at
 * the new source's thread and decoder.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class GifDecoderView extends ImageView {

    boolean isDecoding = false;

    GifDecoder decoder = null;
    Bitmap currentBitmap = null;
    Thread decodeThread = null;
    /**
     * Bound to the looper of the thread that constructs the view.
     */
    final Handler mHandler = new Handler();
    final Runnable updateFrameRunnable = new FrameUpdateRunnable(this);


    public GifDecoderView(android.content.Context context) {
        super(context);
    }

    public GifDecoderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifDecoderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void releaseResources() {
        if (decodeThread != null) {
            decodeThread.interrupt();
            decodeThread = null;
        }

        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }

        currentBitmap = null;
    }

    @Override
    public void setImageResource(int resId) {
        releaseResources();

        // A resource id of 0 only clears the previous GIF state and leaves the current drawable as
        // it is.
        if (resId != 0) {
            super.setImageResource(resId);

            InputStream is = this.getResources().openRawResource(resId);
            // The stream is closed only when it does not load as a GIF; on success it stays open
            // because the decode thread and click listener hold it.
            if (is != null && !loadGif(is)) {
                try {
                    is.close();
                    is = null;
                } catch (Exception e) {
                }
            }
        }
    }

    public void setImageFile(File file) {
        releaseResources();
        try {
            FileInputStream fis = new FileInputStream(file);
            if (fis != null && !loadGif(fis)) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
                // A new stream is opened from the file so bitmap decoding starts at its beginning.
                fis = new FileInputStream(file);
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(fis);
                if (bitmap != null) {
                    this.setImageBitmap(bitmap);
                }
                try {
                    fis.close();
                    fis = null;
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    final void startDecodeThread(InputStream is, int duration) {
        decodeThread = new Thread(new DecodeTask(this, is, duration));
        decodeThread.start();
    }

    public boolean loadGif(InputStream is) {
        decoder = new GifDecoder();
        boolean loaded = decoder.read(is);
        if (loaded) {
            startDecodeThread(is, 1);
            this.setOnClickListener(new GifClickListener(this, is));
        } else {
            // Clearing decoder on failure keeps releaseResources from destroying a decoder that
            // never loaded.
            decoder = null;
        }
        return loaded;
    }
}
