/*
 * Relays recorder events for a RecordTask back to the task's owning controller. Errors go to
 * onRecordError, and reaching the maximum length stops recording early and submits what was
 * captured.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioUtils;

/**
 * 音频录制回调
 * 处理录制完成和错误情况
 */
class AudioRecordCallback implements AudioUtils.RecordListener {
    AudioRecordCallback(CommentInputController.RecordTask task, CommentInputController owner) {
        this.taskRef = task;
        this.owner = owner;
    }

    @Override
    public void onError(String error) {
        taskRef.owner.onRecordError(taskRef, error);
    }

    @Override
    public void onMaxDurationReached() {
        ToastUtils.showToast(taskRef.owner.activity, "达到最大录音长度60s");

        taskRef.owner.inputView.startRecordLayout.setVisibility(View.INVISIBLE);
        taskRef.owner.inputView.cancelRecordLayout.setVisibility(View.INVISIBLE);
        // 停止录制
        if (!taskRef.isStop()) {
            // Only a task not yet stopped is submitted and released here, which keeps the same
            // recording from being handled twice.
            long duration = taskRef.getDuration();
            // 语音评论逻辑
            if (taskRef.owner.audioSubmitListener != null) {
                String extraText = taskRef.owner.inputView.commentEdit.getText().toString().trim();
                // No minimum duration is checked on this path; the trimmed typed text goes along
                // as extra text, and the input is cleared afterwards.
                taskRef.owner.audioSubmitListener.onSubmit(taskRef.mFileName, duration, extraText);
                taskRef.owner.setText("");
            }
            // release runs even when no submit listener is set.
            taskRef.release();
        }
    }

    private final CommentInputController.RecordTask taskRef;
    private final CommentInputController owner;
}
