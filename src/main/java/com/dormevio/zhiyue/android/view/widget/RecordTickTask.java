/*
 * One tick of the recording timer. If the task is still recording, it asks the controller to
 * schedule the next tick with the count raised by one, e.g. tick 5 leads to 6; once the task
 * stops, the chain ends.
 */
package com.dormevio.zhiyue.android.view.widget;

/**
 * 录音计时任务
 * 未停止录音时继续下一次计时
 */
class RecordTickTask implements Runnable {
    RecordTickTask(CommentInputController owner, CommentInputController.RecordTask task, int ticks) {
        this.owner = owner;
        this.task = task;
        this.ticks = ticks;
    }

    @Override
    public void run() {
        if (!task.isStop()) {
            owner.startRecordTick(ticks + 1, task);
        }
    }

    private final CommentInputController owner;
    private final CommentInputController.RecordTask task;
    private final int ticks;
}
