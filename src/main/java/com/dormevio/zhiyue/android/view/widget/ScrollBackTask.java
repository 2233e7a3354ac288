/*
 * One step of the return animation: sets currentScroll to scrollLimit minus what is left after
 * this step, then reposts the rest until none remains.
 */
package com.dormevio.zhiyue.android.view.widget;

class ScrollBackTask implements Runnable {

  final ImageTouchListener owner;
  final int remaining;
  final int decrement;
  final int delay;

  ScrollBackTask(ImageTouchListener owner, int remaining, int decrement, int delay) {
    this.owner = owner;
    this.remaining = remaining;
    this.decrement = decrement;
    this.delay = delay;
  }

  @Override
  public void run() {
    if (remaining > 0) {
				// E.g. 200 left with step 75 leaves 125.
				int r = remaining > decrement ? (remaining - decrement) : 0;
      owner.currentScroll = owner.scrollLimit - r;
      owner.owner.scrollView.scrollTo(0, owner.currentScroll);
      owner.animateBack(r, delay);
    }
  }
}
