package com.dormevio.zhiyue.android.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * The icons of one audio row: play, pause and the playing animation, looked up in the row.
 */
class CuttAudioView extends VoiceCommentView {

    CuttAudioView(View root) {
        clickArea = root.findViewById(R.id.audio_root);
        recordIcon = (ImageView) root.findViewById(R.id.btn_play);
        animationView = (ImageView) root.findViewById(R.id.btn_pause);
        pauseIcon = (ImageView) root.findViewById(R.id.btn_continue);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        durationText = (TextView) root.findViewById(R.id.comment_length);
        loadDefaultFrames(root.getContext());
    }
}
