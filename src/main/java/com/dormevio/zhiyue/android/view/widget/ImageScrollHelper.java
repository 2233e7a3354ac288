/*
 * Sizes the content view to the screen width at a 640:850 ratio, scrolls it so its height minus
 * the header height is hidden, and gives that offset to a touch listener as its resting scroll
 * position.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;
import android.widget.RelativeLayout;

public class ImageScrollHelper {

  View touchView;
  View scrollView;
  View contentView;
  View headerView;

  public ImageScrollHelper(View touchView, View scrollView, View contentView,
      View headerView) {
    super();
    this.touchView = touchView;
    this.scrollView = scrollView;
    this.contentView = contentView;
    this.headerView = headerView;
  }

  public void adjustLayout(int screenWidth) {
    // image keeps a 640x850 aspect ratio
    int imageHeight = screenWidth * 850 / 640;
    contentView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
        imageHeight));
    // measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height.
    headerView.measure(0, 0);
    contentView.measure(0, 0);
    int touchHeight = headerView.getMeasuredHeight();

    // E.g. width 640 gives height 850; a 100 px header gives scrollY 750.
    int scrollY = contentView.getLayoutParams().height - headerView.getMeasuredHeight();
    scrollView.scrollTo(0, scrollY);

    touchView.setOnTouchListener(new ImageTouchListener(this, scrollY,
        touchHeight));
  }
}
