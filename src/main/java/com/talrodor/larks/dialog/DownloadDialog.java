/*
 * A full-width download progress dialog. onCreate inflates the layout and looks up its views, so
 * setValue, setBaiFenBi and setOnClickListener work only after the dialog has been created,
 * usually by show(). Progress is fed in as a percentage string that drives both the bar and the
 * label.
 */
package com.talrodor.larks.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrodor.larks.R;

import java.util.Map;

/**
 * 下载 dialog
 * 
 */
public class DownloadDialog extends Dialog {

	private Context mContext;
	
	private ImageView mFileImage;// 文件类型标志
	private TextView mFileName;// 文件名
	private TextView mBaiFenBi;// 百分比
	private ProgressBar mProgressBar;
	private TextView mCancel;

	public DownloadDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public DownloadDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_download_view);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initViews();

	}

	private void initViews() {
		mFileImage = (ImageView) findViewById(R.id.file_download_img);
		mFileName = (TextView) findViewById(R.id.file_download_name);
		mBaiFenBi = (TextView) findViewById(R.id.file_download_baifenbi);
		mCancel = (TextView) findViewById(R.id.file_download_cancel);
		mProgressBar = (ProgressBar) findViewById(R.id.file_download_progress);

	}

	private android.view.View.OnClickListener onClickListener;

	/**
	 * Only the cancel text is wired to the listener.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		this.onClickListener = l;
		mCancel.setOnClickListener(onClickListener);
	}
	/**
	 * Reads only the FILE_NAME key and resets the label to 0%.
	 */
	public void setValue(Map<String,String> map){
		mFileName.setText(map.get("FILE_NAME"));
		mBaiFenBi.setText("0%");
	}
	/**
	 * bfb must be a whole-number string or parseInt throws; "42" sets progress 42 and the label
	 * "42%".
	 */
	public void setBaiFenBi(String bfb){
		mProgressBar.setProgress(Integer.parseInt(bfb));
		mBaiFenBi.setText(bfb+"%");
	}
}
