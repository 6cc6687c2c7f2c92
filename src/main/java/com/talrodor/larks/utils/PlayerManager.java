/*
 * Singleton around one MediaPlayer that plays audio from playPath and keeps an optional SeekBar in
 * step. preparePlay builds and prepares the player, hooks buffering, prepared and completion
 * callbacks, and starts a Timer whose task every 500 ms asks the Handler to move the seek bar;
 * playPause, continuePlay and stopPlayer act on the current player, and relase frees it and
 * cancels the timer. State changes reach PlayerListener as codes: 0 when prepared, 1 paused, 2
 * resumed, 3 completed.
 */
package com.talrodor.larks.utils;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * mediaPlayer 管理
 * 
 */
@SuppressLint("HandlerLeak")
public class PlayerManager {
	public static PlayerManager mInstance;
	public MediaPlayer mMediaPlayer;
	private String playPath;
	private SeekBar mSeekBar = null;
	private Timer mTimer = null;
	private TimerTask timerTask = null;
	public PlayerListener mPlayerListener;

	public void setPlayerPrepareListener(PlayerListener mPlayerListener) {
		this.mPlayerListener = mPlayerListener;
	}

	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}

	public void setVoiceValue(String playPath, SeekBar mSeekBar) {
		this.playPath = playPath;
		this.mSeekBar = mSeekBar;
	}

	public void setSeekBar(SeekBar mSeekBar) {
		this.mSeekBar = mSeekBar;
	}

	/**
	 * Double-checked locking creates the single instance; constructing it also creates the Handler
	 * field, which binds to the calling thread's Looper, so the first call must come from a thread
	 * that has one.
	 */
	public static PlayerManager getInstance() {
		if (mInstance == null) {
			synchronized (PlayerManager.class) {
				if (mInstance == null) {
					mInstance = new PlayerManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Each call builds a new player and timer and overwrites the fields, so earlier ones are freed
	 * only if relase ran first. prepare() blocks until the source is ready; an IOException or
	 * IllegalStateException is printed and the timer is still started.
	 */
	public void preparePlay() {
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(playPath);
			mMediaPlayer.prepare();
			mMediaPlayer
					.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

						@Override
						public void onBufferingUpdate(MediaPlayer mp,
								int percent) {
							// Buffer percent drives the secondary progress; the play percentage
							// computed next is only logged.
							mSeekBar.setSecondaryProgress(percent);
							int currentProgress = mSeekBar.getMax()
									* mMediaPlayer.getCurrentPosition()
									/ mMediaPlayer.getDuration();
							Log.e(currentProgress + "% play", percent
									+ " buffer");

						}
					});
			mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					if (mPlayerListener != null) {
						mPlayerListener.playerType(0);
					}
					mMediaPlayer.start();

				}
			});
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mPlayerListener != null) {
						if (mSeekBar != null) {
							mSeekBar.setProgress(2);
						}
						mPlayerListener.playerType(3);
					}
				}
			});

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mTimer = new Timer();
		timerTask = new MyTimerTask();
		mTimer.schedule(timerTask, 0, 500);
	}

	public void playPause() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			if (mPlayerListener != null) {
				mPlayerListener.playerType(1);
			}
		}
	}

	public void continuePlay() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			if (mPlayerListener != null) {
				mPlayerListener.playerType(2);
			}
		}
	}

	public void stopPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
	}

	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}

	public void relase() {
		// Stops, releases and nulls the player before cancelling the timer, so progress messages
		// already queued hit the Handler's null check.
		stopPlayer();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (mMediaPlayer != null) {
				// Runs on the Timer thread, so it only posts to the Handler; it skips while the
				// seek bar is pressed so the user's drag is not overwritten.
				if (mMediaPlayer.isPlaying() && mSeekBar.isPressed() == false) {
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * 更新进度条
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A progress message can still be queued when relase has dropped the player.
			if (mMediaPlayer == null) {
				return;
			}
			int position = mMediaPlayer.getCurrentPosition();
			int duration = mMediaPlayer.getDuration();
			// Example: max 100, position 30000 ms, duration 120000 ms gives 25; a zero or negative
			// duration skips the update, avoiding division by zero.
			if (duration > 0) {
				// 计算进度（获取进度条最大刻度*当前音乐播放位置/当前音乐时长）
				mSeekBar.setProgress(mSeekBar.getMax() * position / duration);
			}
		}
	};

	public interface PlayerListener {
		public void playerType(int type);
	}
}
