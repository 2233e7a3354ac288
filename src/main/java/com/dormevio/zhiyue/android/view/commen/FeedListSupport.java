package com.dormevio.zhiyue.android.view.commen;

/**
 * Settings shared by the feed lists.
 */
public class FeedListSupport {

    public static class FeedListOptions extends FeedItemBinder.FeedListOptions {
    }
}
