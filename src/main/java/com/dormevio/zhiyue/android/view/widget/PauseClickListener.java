/*
 * Pause button handler for a voice comment: with a non-blank label it looks up that label's player
 * and, only when it is playing, pauses it and switches the view to the pausing state. The trace
 * enter call is matched by an exit call on both return paths.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.AudioPlayback.AudioPlayer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PauseClickListener implements View.OnClickListener {
    final VoiceCommentView.AudioController owner;

    PauseClickListener(VoiceCommentView.AudioController owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no label there is no player to look up, so the click is ignored after closing the
        // trace.
        if (StringUtils.isBlank(this.owner.label)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        AudioPlayer player = this.owner.listener.getPlayer(this.owner.label);
        // A missing or non-playing player leaves both the audio and the view state unchanged.
        if (player != null && player.isPlaying()) {
            player.pause();
            this.owner.voiceCommentView.applyState(VoiceCommentView.PlayerState.PAUSING);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
