/*
 * Keeps the indicator dots in step with the pager: on selection that dot gets the focus drawable
 * and every other dot the normal one. Scroll progress and state changes are ignored.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.support.v4.view.ViewPager;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PageChangeListener2 implements ViewPager.OnPageChangeListener {
    final AutoScrollPager pager;

    PageChangeListener2(AutoScrollPager asp) {
        this.pager = asp;
    }

    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // indicators stays null for a single-item list, so selection is then a no-op.
        if (pager.indicators != null && pager.indicators.length > 0) {
            for (int i = 0; i < pager.indicators.length; i++) {
                // Set on every pass; the outcome is the same as setting it once, since the other
                // branch skips this index.
                pager.indicators[position]
                        .setBackgroundResource(R.drawable.indicator_headline_pager_focus);
                if (position != i) {
                    pager.indicators[i]
                            .setBackgroundResource(R.drawable.indicator_headline_pager_normal);
                }
            }
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
