/*
 * Drives press-to-record voice comments. A press checks permission and user info, switches the
 * input bar to its recording layout, starts the RecordTask and the tick timer, and stores the
 * touch Y. A move beyond the controller's slideThreshold swaps the start prompt for the cancel
 * prompt. Release or cancel restores the layout and stops the task; unless the finger ended past
 * the threshold, it submits recordings with a duration of at least 2 through audioSubmitListener.
 * userInfoBlocked carries the press-time result across the rest of the gesture.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.view.async.UserInfoChecker;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;

/**
 * 语音录制触摸监听器
 * 处理按住录音、上滑取消、松手发送
 */
class VoiceRecordTouchListener implements View.OnTouchListener {
    VoiceRecordTouchListener(CommentInputController owner, SystemManagers expression,
                              Animation slideUp) {
        this.owner = owner;
        this.recorder = expression;
        this.slideAnimation = slideUp;
        // One RecordTask, bound to the recorder's directory, is held for every gesture on this
        // listener.
        this.recordTask = owner.new RecordTask(expression.getRecordDir());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The user check runs on press; a failed check blocks recording for the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The flag is reset on each press so a blocked gesture does not carry over to the next
            // one.
            userInfoBlocked = false;
            // When clicks are locked, the checks are skipped and the gesture is not blocked.
            if (!owner.clickLocked) {
                // An anonymous user is sent to sign in; a member barred from commenting is told why.
                if (!owner.canComment() || UserInfoChecker.checkUserInfo(owner.zhiyueModel.getUser(), owner.activity)) {
                    // 用户信息检查
                    userInfoBlocked = true;
                }
            }
        }
        // While the flag is set, every later event of the gesture returns here before the switch,
        // so no recording state changes.
        if (userInfoBlocked) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 初始化录制组件

                owner.inputView.recordNoticeText.setVisibility(View.GONE);
                owner.inputView.voiceBackground.setVisibility(View.VISIBLE);
                // The text box and the other inputs are disabled during recording; the release
                // branch re-enables them.
                owner.inputView.commentEdit.setEnabled(false);
                owner.setInputEnabled(false);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The input bar is pinned to the parent's bottom for recording and set back to the
                // parent's top on release.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.normal_input);
                owner.inputView.normalInputBar.setLayoutParams(layoutParams);

                // 开始录制
                owner.inputView.startRecordLayout.setVisibility(View.VISIBLE);
                owner.inputView.startRecordLayout.startAnimation(slideAnimation);
                recordTask.startRecording();
                // The tick chain starts at 0 and, through RecordTickTask, continues only while the
                // task is not stopped.
                owner.startRecordTick(0, recordTask);
                // The press Y is the reference for the slide-to-cancel distance on move and
                // release.
                owner.touchStartY = event.getY();
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                owner.inputView.commentEdit.setEnabled(true);
                owner.setInputEnabled(true);
                RelativeLayout.LayoutParams voiceRoot = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                voiceRoot.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.normal_input);
                owner.inputView.normalInputBar.setLayoutParams(voiceRoot);

                owner.inputView.recordNoticeText.setVisibility(View.VISIBLE);
                owner.inputView.voiceBackground.setVisibility(View.GONE);
                owner.inputView.startRecordLayout.setVisibility(View.INVISIBLE);
                owner.inputView.cancelRecordLayout.setVisibility(View.INVISIBLE);
                // resetRecordState runs before the stop check, so the UI is reset even if the task
                // has already stopped.
                owner.resetRecordState(recorder, slideAnimation);
                // 停止录制
                if (!recordTask.isStop()) {
                    long duration = recordTask.getDuration();
                    // The duration is captured first and release follows, so the task is released
                    // whether the recording is then sent or discarded.
                    recordTask.release();
                    float moveY = 0;
                    try {
                        // If reading Y throws, moveY stays 0 and the distance becomes the press Y
                        // itself.
                        moveY = event.getY();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 上滑超过阈值时取消发送
                    if (!(Math.abs(moveY - owner.touchStartY) > owner.slideThreshold)) {
                        // 语音评论逻辑
                        if (owner.audioSubmitListener != null) {
                            String extraText = owner.inputView.commentEdit.getText().toString().trim();
                            // Shorter recordings are dropped silently; e.g. with a duration of 1
                            // the task is released, nothing is submitted and the typed text is
                            // kept.
                            if (duration >= 2) {
                                owner.audioSubmitListener.onSubmit(recordTask.getFilePath(), duration, extraText);
                                owner.setText("");
                            }
                        }

                        // 会员消息中心页
                        if (owner.activity instanceof VipMessageCenterActivity) {
                            // On the member message centre page the voice panel closes after any
                            // release within the threshold, even when nothing was submitted.
                            owner.inputView.voiceLayout.setVisibility(View.GONE);
                            owner.inputView.voiceSwitchIcon.setSelected(false);
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // 上滑取消逻辑
                if (!recordTask.isStop()) {
                    float moveY = 0;
                    try {
                        moveY = event.getY();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // E.g. with a threshold of 100 and a press at y=500: at y=380 the distance is
                    // 120, so the cancel prompt shows; back at y=450 it is 50 and the start prompt
                    // returns.
                    if (Math.abs(moveY - owner.touchStartY) > owner.slideThreshold) {
                        owner.inputView.startRecordLayout.setVisibility(View.INVISIBLE);
                        owner.inputView.cancelRecordLayout.setVisibility(View.VISIBLE);
                    } else {
                        owner.inputView.startRecordLayout.setVisibility(View.VISIBLE);
                        owner.inputView.cancelRecordLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
        }

        // Always false, so each event is also passed to the view's own onTouchEvent.
        return false;
    }

    private final CommentInputController.RecordTask recordTask;
    private final CommentInputController owner;
    private final SystemManagers recorder;
    private final Animation slideAnimation;
    private boolean userInfoBlocked;
}
