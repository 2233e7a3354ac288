/*
 * One step of the drag animation: lowers the shared currentScroll by decrement, floored at 0, and
 * reposts the remainder.
 */
package com.dormevio.zhiyue.android.view.widget;

class ScrollMoveTask implements Runnable {

  final ImageTouchListener owner;
  final int remaining;
  final int decrement;
  final int delay;

  ScrollMoveTask(ImageTouchListener owner, int remaining, int decrement, int delay) {
    this.owner = owner;
    this.remaining = remaining;
    this.decrement = decrement;
    this.delay = delay;
  }

  @Override
  public void run() {
    if (remaining > 0) {
      owner.currentScroll = owner.currentScroll > decrement ? (owner.currentScroll - decrement) : 0;
      owner.owner.scrollView.scrollTo(0, owner.currentScroll);
      // A full decrement is scrolled even when less remains: 20 left with step 37 scrolls 37, and
      // the -17 passed on ends the chain.
      owner.animateMove(remaining - decrement, delay);
    }
  }

}
