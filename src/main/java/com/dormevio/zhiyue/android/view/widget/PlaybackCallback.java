/*
 * Reacts to AudioFileTask playback events for a voice comment: a start with a non-blank error is
 * treated as an error, and both finishing and errors reset the view, with a toast only when the
 * error text is non-blank.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AudioFileTask;

class PlaybackCallback implements AudioFileTask.AudioTaskListener {
    final VoiceCommentView.AudioController owner;

    PlaybackCallback(VoiceCommentView.AudioController owner) {
        this.owner = owner;
    }

    @Override
    public void onStarted(String error) {
        // A blank error on start leaves the view as it is.
        if (StringUtils.isNotBlank(error)) {
            this.onError(error);
        }
    }

    @Override
    public void onFinished() {
        this.owner.voiceCommentView.resetState();
    }

    @Override
    public void onError(String error) {
        if (StringUtils.isNotBlank(error))
            ToastUtils.show(this.owner.context,error);
        this.owner.voiceCommentView.resetState();
    }

}
