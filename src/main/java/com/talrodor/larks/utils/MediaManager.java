package com.talrodor.larks.utils;

import android.media.MediaRecorder;

import com.talrodor.larks.constant.Constant_url;

import java.io.File;
import java.util.UUID;

/**
 * 录音管理
 */
public class MediaManager {
	private static MediaManager mInstance;
	private MediaRecorder mMediaRecorder;
	private String mFilePath;
	private AudioStateListener mListener;

	public interface AudioStateListener {
		void wellPrepare();
	}

	private MediaManager() {
	}

	public static synchronized MediaManager getInstance() {
		if (mInstance == null) {
			mInstance = new MediaManager();
		}
		return mInstance;
	}

	public void setAudioStateListener(AudioStateListener listener) {
		mListener = listener;
	}

	/**
	 * 开始录音，准备好后通知 wellPrepare
	 */
	public void prepareAudio() {
		try {
			File dir = new File(Constant_url.cache_path);
			dir.mkdirs();
			File file = new File(dir, UUID.randomUUID() + ".amr");
			mFilePath = file.getAbsolutePath();
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.setOutputFile(mFilePath);
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			if (mListener != null) {
				mListener.wellPrepare();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音，保留文件
	 */
	public void release() {
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	/**
	 * 停止录音并删除文件
	 */
	public void cancel() {
		release();
		if (mFilePath != null) {
			new File(mFilePath).delete();
		}
	}

	public String getFilePath() {
		return mFilePath;
	}
}
