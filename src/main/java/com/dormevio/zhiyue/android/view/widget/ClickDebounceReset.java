/*
 * Delayed task that unlocks clicks on the controller once more than 800 ms have passed since the
 * last recorded click.
 */
package com.dormevio.zhiyue.android.view.widget;

/**
 * 点击防抖重置任务
 * 防止用户快速多次点击
 */
class ClickDebounceReset implements Runnable {
    ClickDebounceReset(CommentInputController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A newer click keeps the lock; e.g. with the last click at 1500 ms and a run at 1900 ms,
        // 1900 < 2300, so clickLocked stays set.
        if (System.currentTimeMillis() > owner.lastClickTime + 800) {
            owner.clickLocked = false;
        }
    }

    private final CommentInputController owner;
}
