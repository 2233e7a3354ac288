/*
 * Scrolls a list of texts right to left across a SurfaceView, drawn from a background thread about
 * every 30 ms. `start` sets the running flag and starts the thread only when the surface is valid.
 * `surfaceCreated` calls `start` again once the surface exists, and `surfaceDestroyed` ends the
 * thread but keeps the flag, so drawing resumes when the surface returns. The texts and the scroll
 * offset are shared with the UI thread under the object's monitor. Once every text has left the
 * screen, the offset returns to zero and the data listener is called on the main thread.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Barrage: the given texts float right to left over the surface, one line per text in turn. When
 * all have passed, the data listener is asked for more and the texts run again.
 */
public class ZenClockSurface extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    public interface DataUpdateListener {
        void onDataUpdate();
    }

    private static final int LINES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> barrages = new ArrayList<String>();
    private DataUpdateListener dataUpdateListener;
    /**
     * Written on the UI thread and read by the draw loop; it also records that drawing should
     * resume when the surface is recreated.
     */
    private volatile boolean running;
    private Thread drawThread;
    /**
     * Pixels the run has moved so far; reset to 0 by `setBarrages` and after every text has
     * passed.
     */
    private float offset;

    public ZenClockSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
        getHolder().addCallback(this);
    }

    public void setDataUpdateListener(DataUpdateListener listener) {
        this.dataUpdateListener = listener;
    }

    /**
     * Skips null and empty texts and restarts the run from offset 0; synchronized so the draw
     * thread never reads a half-filled list.
     */
    public synchronized void setBarrages(List<String> texts) {
        barrages.clear();
        for (String t : texts) {
            if (t != null && t.length() > 0) {
                barrages.add(t);
            }
        }
        offset = 0;
    }

    /**
     * The flag is set even without a valid surface, so a later `surfaceCreated` starts the thread;
     * the null check keeps a second thread from starting.
     */
    public synchronized void start() {
        running = true;
        if (drawThread == null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            drawThread = new Thread(this);
            drawThread.start();
        }
    }

    public void stop() {
        running = false;
        Thread t = drawThread;
        drawThread = null;
        if (t != null) {
            // Interrupting ends the 30 ms sleep, so the loop returns at once.
            t.interrupt();
        }
    }

    public void finish() {
        stop();
        synchronized (this) {
            barrages.clear();
        }
        dataUpdateListener = null;
    }

    @Override
    public void run() {
        // Three density-scaled pixels per 30 ms frame; at density 2 each frame moves 6 px.
        float step = 3 * getResources().getDisplayMetrics().density;
        while (running) {
            boolean allPassed;
            synchronized (this) {
                allPassed = drawFrame();
                offset += step;
                if (allPassed) {
                    offset = 0;
                }
            }
            if (allPassed) {
                // The local copy keeps `finish` from clearing the field between the check and the
                // posted call.
                final DataUpdateListener l = dataUpdateListener;
                if (l != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onDataUpdate();
                        }
                    });
                }
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Text i starts at the right edge once the run has moved i * 120 px, on line i % LINES.
     */
    private synchronized boolean drawFrame() {
        Canvas canvas = getHolder().lockCanvas();
        // No canvas while the surface is not ready: counted as not passed, so no data request is
        // made.
        if (canvas == null) {
            return false;
        }
        // An empty list never counts as passed, so the listener is not called over and over with
        // nothing to show.
        boolean allPassed = !barrages.isEmpty();
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            float lineHeight = getHeight() / (float) LINES;
            for (int i = 0; i < barrages.size(); i++) {
                String text = barrages.get(i);
                // Text i enters at the right edge when offset reaches i * 120; e.g. width 1080,
                // offset 300, i 1 gives x 900.
                float x = getWidth() - (offset - i * 120f);
                // A text still off to the right, or still on screen, keeps the run going; it has
                // passed only when its right end is at or left of 0.
                if (x + paint.measureText(text) > 0) {
                    allPassed = false;
                }
                // Baseline at 0.7 of a row; height 300 gives rows of 100, so text 4 sits on row 1
                // with baseline 170.
                canvas.drawText(text, x, lineHeight * (i % LINES) + lineHeight * 0.7f, paint);
            }
        } finally {
            // In finally so the canvas is posted and unlocked even if drawing throws.
            getHolder().unlockCanvasAndPost(canvas);
        }
        return allPassed;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (running) {
            start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean wasRunning = running;
        stop();
        // Restores the flag `stop` cleared, so `surfaceCreated` restarts drawing.
        running = wasRunning;
    }
}
