/*
 * One tick of the carousel: it moves AutoScrollPager to the next page, wrapping to the first,
 * unless the user swiped or is touching, in which case it adopts the pager's current item; then it
 * asks the pager to reschedule it.
 */
package com.dormevio.zhiyue.android.view.widget;

class AutoScrollTask implements Runnable {
    final AutoScrollPager pager;

    AutoScrollTask(AutoScrollPager asp) {
        this.pager = asp;
    }

    public void run() {
        if (this.pager.adapter != null && this.pager.viewPager != null) {
            if (this.pager.adapter.getCount() > 0) {
                int realPage = this.pager.viewPager.getCurrentItem();
                // only advance when the user has neither swiped nor is touching the pager
                if (realPage == this.pager.currentPage && !this.pager.touching) {
                    // Example: with 3 pages and currentPage 2, (2+1)%3 wraps to 0.
                    this.pager.currentPage = (this.pager.currentPage + 1) % this.pager.adapter.getCount();
                    this.pager.viewPager.setCurrentItem(this.pager.currentPage);
                } else {
                    this.pager.currentPage = realPage;
                }
            }
            // Reschedules even when the adapter is empty, so ticks continue until paused.
            this.pager.startAutoScroll();
        }
    }
}
