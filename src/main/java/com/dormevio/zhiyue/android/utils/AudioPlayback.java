/*
 * Plays voice clips with Android MediaPlayer and keeps at most one live AudioPlayer per file path,
 * in an insertion-ordered map guarded by the AudioPlayback monitor. play registers the new player
 * first, releasing any earlier player for the same path, and then starts it. Completion, error or
 * a failed start removes the entry again, but only if the map still holds that same player, so an
 * older clip's callback never drops a newer one. recycle empties the map and releases every
 * player.
 */
package com.dormevio.zhiyue.android.utils;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个页面上正在播放的语音，按文件路径登记；页面结束时 recycle 全部释放
 */
public class AudioPlayback {
	private final Map<String, AudioPlayer> players = new LinkedHashMap<String, AudioPlayer>();

	/** 播放 path，登记到播完或出错为止 */
	public AudioPlayer play(final String path, final Listener listener) throws IOException {
		final AudioPlayer player = new AudioPlayer(path);
		synchronized (this) {
			// Replacing before starting means a second play of the same path releases the earlier
			// clip immediately.
			AudioPlayer old = players.put(path, player);
			if (old != null) {
				old.release();
			}
		}
		try {
			// The wrapper unregisters this player before forwarding, so inside the caller's
			// callback getPlayer(path) no longer returns it.
			player.start(new Listener() {
				@Override
				public void onFinished() {
					remove(path, player);
					if (listener != null) {
						listener.onFinished();
					}
				}

				@Override
				public void onError(String error) {
					remove(path, player);
					if (listener != null) {
						listener.onError(error);
					}
				}
			});
		} catch (IOException e) {
			// setDataSource or prepare can throw here; the entry is removed and the MediaPlayer
			// released before rethrowing, so no clip that never played stays registered.
			remove(path, player);
			player.release();
			throw e;
		}
		return player;
	}

	private synchronized void remove(String path, AudioPlayer player) {
		// This is an identity check. If play ran again for the same path, the map holds the newer
		// player and this stale removal is skipped.
		if (players.get(path) == player) {
			players.remove(path);
		}
	}

	public synchronized AudioPlayer getPlayer(String path) {
		return path == null ? null : players.get(path);
	}

	public AudioPlayer findPlayer(String path) {
		return getPlayer(path);
	}

	public synchronized int size() {
		return players.size();
	}

	public void recycle() {
		ArrayList<AudioPlayer> all;
		// The map is copied and cleared under the lock and the players are released outside it, so
		// MediaPlayer.release never runs while holding the monitor that play and the callbacks
		// also take.
		synchronized (this) {
			all = new ArrayList<AudioPlayer>(players.values());
			players.clear();
		}
		for (AudioPlayer p : all) {
			p.release();
		}
	}

	/** 播放结束或出错时回调 */
	public interface Listener {
		void onFinished();

		void onError(String error);
	}

	/** 一个语音文件的 MediaPlayer，可暂停与继续 */
	public static class AudioPlayer {
		private final String path;
		private final MediaPlayer player = new MediaPlayer();
		private boolean paused;
		private boolean released;

		public AudioPlayer(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}

		/** 开始播放；播完或出错后释放并回调 */
		public void start(final Listener listener) throws IOException {
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is released before the listener runs, so isPlaying and isPaused
					// already report false inside the callback.
					release();
					if (listener != null) {
						listener.onFinished();
					}
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					release();
					if (listener != null) {
						listener.onError("播放失败");
					}
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener.
					return true;
				}
			});
			player.prepare();
			player.start();
		}

		public synchronized boolean isPlaying() {
			return !released && player.isPlaying();
		}

		public synchronized boolean isPaused() {
			return !released && paused;
		}

		public synchronized void pause() {
			// Calls made in the wrong state are ignored. pause acts only on an unreleased player
			// that is playing, and resume only on one paused through this class.
			if (isPlaying()) {
				player.pause();
				paused = true;
			}
		}

		public synchronized void resume() {
			if (isPaused()) {
				player.start();
				paused = false;
			}
		}

		public synchronized boolean isReleased() {
			return released;
		}

		public synchronized void release() {
			// The released flag makes repeat calls from completion, error, replacement and recycle
			// free the MediaPlayer once.
			if (!released) {
				released = true;
				paused = false;
				player.release();
			}
		}
	}
}
