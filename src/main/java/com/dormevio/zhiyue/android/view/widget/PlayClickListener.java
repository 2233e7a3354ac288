/*
 * Play button handler, the counterpart of the pause handler: with a non-blank label it fetches
 * that label's player and, only if it is paused, resumes it and switches the view to playing. A
 * blank label, a missing player or any other player state leaves everything unchanged.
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
class PlayClickListener implements View.OnClickListener {
    final VoiceCommentView.AudioController owner;

    PlayClickListener(VoiceCommentView.AudioController owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (StringUtils.isBlank(this.owner.label)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        AudioPlayer player = this.owner.listener.getPlayer(this.owner.label);
        // Only a paused player resumes here; a player in any other state is not restarted.
        if (player != null && player.isPaused()) {
            player.resume();
            this.owner.voiceCommentView.applyState(VoiceCommentView.PlayerState.PLAYING);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
