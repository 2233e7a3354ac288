/*
 * Holds the widgets of a voice comment row and switches them among four playback states, each with
 * its own click handler and icon visibility. AudioController builds those handlers and the audio
 * callbacks lazily and caches them. Frames must be loaded before init, since init calls
 * resetState, whose state switch stops frameAnimation; init must come before any other applyState
 * call, which reads audioController.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask.DownloadListener;
import com.dormevio.zhiyue.android.view.task.AudioTask.AudioTaskListener;

import java.util.ArrayList;
import java.util.List;

public class VoiceCommentView {

	public View clickArea;
	public ImageView animationView;
	public ImageView pauseIcon;
	public ImageView recordIcon;
	public ProgressBar progressBar;
	public TextView durationText;
	public AnimationDrawable frameAnimation;

	public AudioController audioController;

	public enum PlayerState {
		NULL, LOADING, PLAYING, PAUSING
	}

	/**
	 * Frames are appended to any existing animation, so a second call doubles the frame list; each
	 * frame shows 300 ms and the animation loops.
	 */
	public void loadAnimationFrames(Context context, List<String> frames) {
		if (frames == null || animationView == null) {
			return;
		}
		if (frameAnimation == null) {
			frameAnimation = new AnimationDrawable();
		}
		for (String id : frames) {
			// Each string is looked up as a drawable resource name in the app's own package.
			int imgId = context.getResources().getIdentifier(id, "drawable", context.getPackageName());
			frameAnimation.addFrame(context.getResources().getDrawable(imgId), 300);
		}
		frameAnimation.setOneShot(false);
		animationView.setImageDrawable(frameAnimation);
	}

	public void loadDefaultFrames(Context context) {
		List<String> frames = new ArrayList<String>(3);
		frames.add("comment_voice_1");
		frames.add("comment_voice_2");
		frames.add("comment_voice_3");
		loadAnimationFrames(context, frames);
	}

	/**
	 * The value is shown followed by a double quote, e.g. 12 displays as 12".
	 */
	public void setDuration(long s) {
		durationText.setText(s + "\"");
	}

	public void resetState() {
		applyState(PlayerState.NULL);
	}

	public void init(Context context, VoicePlayer player, final String audioFile, String cacheName, boolean autoPlay) {
		// A new controller replaces the old one, so listeners cached in the previous controller
		// are no longer installed by applyState.
		audioController = new AudioController(context, player, audioFile, cacheName, autoPlay);

		resetState();
	}

	// Updates the click handler and icon visibility for the given playback state
	protected void applyState(PlayerState newState) {
		// NULL and LOADING differ only in the progress bar; PLAYING and PAUSING hide the record
		// icon with GONE, which frees its layout space, and differ in the pause icon, the click
		// handler and whether frames run.
		switch (newState) {
		case NULL:
			clickArea.setOnClickListener(audioController.getRecordListener());
			recordIcon.setVisibility(View.VISIBLE);
			pauseIcon.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			animationView.setVisibility(View.INVISIBLE);
			frameAnimation.stop();
			break;
		case LOADING:
			clickArea.setOnClickListener(audioController.getRecordListener());
			recordIcon.setVisibility(View.VISIBLE);
			pauseIcon.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			animationView.setVisibility(View.INVISIBLE);
			frameAnimation.stop();
			break;
		case PLAYING:
			clickArea.setOnClickListener(audioController.getPlayListener());
			recordIcon.setVisibility(View.GONE);
			pauseIcon.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			animationView.setVisibility(View.VISIBLE);
			frameAnimation.start();
			break;
		case PAUSING:
			clickArea.setOnClickListener(audioController.getPauseListener());
			recordIcon.setVisibility(View.GONE);
			pauseIcon.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			animationView.setVisibility(View.VISIBLE);
			frameAnimation.stop();
			break;
		default:
			break;
		}
	}

	/**
	 * A non-static inner class, so each controller belongs to one VoiceCommentView, reachable
	 * through voiceCommentView.
	 */
	public class AudioController {

		public String label = null;
		final VoiceCommentView voiceCommentView = VoiceCommentView.this;
		final Context context;
		final VoicePlayer listener;

		View.OnClickListener pauseListener = null;
		View.OnClickListener playListener = null;
		View.OnClickListener recordListener = null;
		DownloadListener playCallback = null;
		AudioTaskListener recordCallback = null;

		public final String audioFile;
		public final String cacheName;
		public final boolean autoPlay;
		// 评论列表按此地址下载语音，下载中不重复发起
		public String audioUrl;
		public boolean isDownloading;

		public AudioController(Context context, VoicePlayer listener, final String audioFile, String cacheName, boolean autoPlay) {
			this.context = context;
			this.listener = listener;
			this.audioFile = audioFile;
			this.cacheName = cacheName;
			this.autoPlay = autoPlay;
			// audioUrl starts equal to cacheName and, unlike it, can be changed later.
			this.audioUrl = cacheName;
		}

		/**
		 * Each getter creates its object on first call and returns the same instance afterwards,
		 * so repeated applyState calls reuse one listener per state.
		 */
		public AudioTaskListener getRecordCallback() {
			if (recordCallback == null) {
				recordCallback = new PlaybackCallback(this);
			}
			return recordCallback;
		}

		public DownloadListener getPlayCallback() {
			if (playCallback == null) {
				playCallback = new DownloadCallback(this);
			}
			return playCallback;
		}

		/**
		 * Builds a PlayClickListener, which applyState installs for PAUSING; getPlayListener below
		 * builds a PauseClickListener, used for PLAYING.
		 */
		public View.OnClickListener getPauseListener() {
			if (pauseListener == null) {
				pauseListener = new PlayClickListener(this);
			}
			return pauseListener;
		}

		public View.OnClickListener getPlayListener() {
			if (playListener == null) {
				playListener = new PauseClickListener(this);
			}
			return playListener;
		}

		public View.OnClickListener getRecordListener() {
			if (recordListener == null) {
				recordListener = new RecordClickListener(this);
			}
			return recordListener;
		}
	}

}
