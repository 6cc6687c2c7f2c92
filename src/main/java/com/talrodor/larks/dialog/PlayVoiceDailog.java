/*
 * A full-width voice playback dialog with a name label, play button, close button and seek bar.
 * Its view fields are public and filled in onCreate, so the setters and any direct access need the
 * dialog created first.
 */
package com.talrodor.larks.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrodor.larks.R;

/**
 * 播放声音的dailog
 * 
 */
public class PlayVoiceDailog extends Dialog {

	private Context mContext;
	public TextView mCloseBtn;
	public ImageView playBtn;
	public TextView voiceName;
	public SeekBar mSeekBar;

	private android.view.View.OnClickListener mOnClick;

	public PlayVoiceDailog(Context context) {
		super(context);
		this.mContext = context;
	}

	public PlayVoiceDailog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_voice_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initViews();

	}

	private void initViews() {
		mCloseBtn = (TextView) findViewById(R.id.play_voice_dialog_close);
		playBtn = (ImageView) findViewById(R.id.voice_playbtn);
		voiceName = (TextView) findViewById(R.id.voice_name);
		mSeekBar = (SeekBar) findViewById(R.id.voice_progress);
	}

	public void setText(String name) {
		voiceName.setText(name);
	}

	/**
	 * One listener serves both the close and play buttons. The handler tells them apart by the
	 * clicked view, for example by comparing it with mCloseBtn or playBtn.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		this.mOnClick = l;

		mCloseBtn.setOnClickListener(mOnClick);
		playBtn.setOnClickListener(mOnClick);


	}

	private SeekBar.OnSeekBarChangeListener mOnSeekBarChange;

	/**
	 * The seek bar reports drags and progress changes to the given listener; this dialog itself
	 * never moves the bar.
	 */
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener s) {
		this.mOnSeekBarChange = s;
		mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChange);

	}

}
