package com.dormevio.zhiyue.android.utils.audio;

import com.dormevio.zhiyue.android.utils.AudioPlayback;

/** 文章与评论页的语音播放登记，见 AudioPlayback */
public class VoicePlayer extends AudioPlayback {
}
