package com.dormevio.zhiyue.android.utils.audio;

import android.media.MediaRecorder;

import java.io.IOException;

/** 录音（MediaRecorder）与语音时长 */
public class AudioUtils {
	/** 最长录音 60 秒 */
	public static final int MAX_SECONDS = 60;

	public interface RecordListener {
		void onError(String error);

		void onMaxDurationReached();
	}

	/** 服务端给的秒数转成显示用的时长（0 到 60 秒） */
	public static int toDuration(long seconds) {
		return (int) Math.max(0, Math.min(seconds, MAX_SECONDS));
	}

	/** 录音到 fileName（AMR），到达最长时长或出错时回调 listener */
	public static MediaRecorder startRecording(String fileName, final RecordListener listener) throws IOException {
		MediaRecorder recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(fileName);
		recorder.setMaxDuration(MAX_SECONDS * 1000);
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && listener != null) {
					listener.onMaxDurationReached();
				}
			}
		});
		recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				if (listener != null) {
					listener.onError("录音失败");
				}
			}
		});
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			recorder.release();
			throw e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
		}
		return recorder;
	}

	/** 停止并释放；录音太短时 stop 会失败，返回 false */
	public static boolean stopRecording(MediaRecorder recorder) {
		try {
			recorder.stop();
			return true;
		} catch (RuntimeException e) {
			return false;
		} finally {
			recorder.release();
		}
	}
}
