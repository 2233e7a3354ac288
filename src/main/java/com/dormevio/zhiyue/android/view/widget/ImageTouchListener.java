/*
 * Turns a downward drag that starts above touchThreshold into stepped upward scrolls, then on
 * release animates back to scrollLimit. Steps run as posted ScrollMoveTask and ScrollBackTask
 * runnables that read and write currentScroll and reschedule through animateMove and animateBack.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

  final int scrollLimit;
  final int touchThreshold;
  private float lastY;
  private int scrollDelta;
  int currentScroll;
  private boolean cancel;
  final ImageScrollHelper owner;

  ImageTouchListener(ImageScrollHelper owner, int scrollLimit, int touchThreshold) {
    this.owner = owner;
    this.scrollLimit = scrollLimit;
    this.touchThreshold = touchThreshold;
    this.lastY = 0;
    this.scrollDelta = 0;
    currentScroll = scrollLimit;
    cancel = false;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        cancel = false;
        // Only presses inside the header height arm dragging; lastY 0 makes every later move
        // ignored.
        if (event.getY() < touchThreshold) {
          lastY = event.getY();
        } else {
          lastY = 0;
        }
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        if (lastY > 0 && event.getY() > lastY) {
          // The view scrolls half the finger travel: a 40 px drag gives scrollDelta 20.
          scrollDelta = (int) ((event.getY() - lastY) / 2);

          lastY = event.getY();

          animateMove(scrollDelta, 1);
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_CANCEL: {
        // Setting cancel makes animateMove drop further move steps, so release stops pending drag
        // steps.
        cancel = true;
        if (scrollLimit > currentScroll) {
          int backValue = scrollLimit - currentScroll;
          animateBack(backValue, 1);
          scrollDelta = 0;
        }
        break;
      }
    }
    // Returns false so the touched view still gets the events.
    return false;
  }

  // Scrolls back towards scrollLimit in steps of a tenth of it
  final void animateBack(int delta, int delay) {
		// E.g. scrollLimit 750 returns in 75 px steps.
		int speed = scrollLimit / 10;

    new Handler().postDelayed(new ScrollBackTask(this, delta, speed, delay),
        delay > 0 ? delay : 1);
  }

  // Scrolls up in steps of a twentieth of scrollLimit until the touch ends
  final void animateMove(int delta, int delay) {
    if (cancel) {
      return;
    }
		int speed = scrollLimit / 20;

    new Handler().postDelayed(new ScrollMoveTask(this, delta, speed, delay),
        delay > 0 ? delay : 1);
  }

}
