/*
 * Posts each push notice to the main thread, where showOnTop lays a TopMessageBar across the top
 * of the topmost activity's content frame and schedules its removal after SHOW_MILLIS. The bar and
 * its timeout both hang off that activity's content view, so a notice stays with the screen that
 * was on top when it ran, not with later screens.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dormevio.zhiyue.android.model.manager.PopMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;

/**
 * In-app notice of a push that arrives while the app is in use: a message bar on top of the
 * current screen for a few seconds; a tap opens the article it is about.
 */
public class PopNotifier {

    /**
     * Four seconds from adding the bar until the delayed removal runs.
     */
    static final long SHOW_MILLIS = 4000;

    public static void show(final PopMeta meta) {
        // Callers may be on any thread, but views must be changed on the main thread, so the work
        // is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showOnTop(meta);
            }
        });
    }

    static void showOnTop(final PopMeta meta) {
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        // Returns with nothing shown when there is no live top activity or no notice.
        if (activity == null || activity.isFinishing() || meta == null) {
            return;
        }
        // android.R.id.content is the activity's content frame, so a view added there lies over
        // the current layout.
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final TopMessageBar bar = new TopMessageBar(activity, content);
        bar.setDesc(meta.content);
        bar.setLeftImageVisibility(View.GONE);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap removes the bar at once and opens an article only when the notice carries
                // a non-blank article id.
                content.removeView(bar.getView());
                if (StringUtils.isNotBlank(meta.articleId)) {
                    new ArticleLauncher(activity).openArticle(meta.articleId);
                }
            }
        });
        // FrameLayout params with Gravity.TOP pin the full-width, content-high bar to the top of
        // the frame.
        content.addView(bar.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Posted on the content view, so it runs on the main thread after SHOW_MILLIS whether or
        // not the bar was tapped.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(bar.getView());
            }
        }, SHOW_MILLIS);
    }
}
