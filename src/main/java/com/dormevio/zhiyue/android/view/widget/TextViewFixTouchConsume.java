/*
 * Supplies one shared LinkMovementMethod that claims a touch only when a down or up lands on a
 * ClickableSpan. It returns false for everything else, so the text view does not consume those
 * events.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link handling for text in list rows: a tap on a link runs the link, any other touch is left to
 * the row, so rows stay clickable.
 */
public class TextViewFixTouchConsume {

    public static class TouchConsumeMethod extends LinkMovementMethod {

        private static TouchConsumeMethod instance;

        /**
         * Created on first use and then reused by every caller.
         */
        public static TouchConsumeMethod getInstance() {
            if (instance == null) {
                instance = new TouchConsumeMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Moves and all other actions are never claimed here.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            // Converts the touch to layout coordinates by removing the padding and adding the
            // scroll, then finds the character offset under it on that line.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            // A down over a link returns true without firing anything; only the up runs the first
            // span found at the offset.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
    }
}
