package com.vellelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.vellelio.library_tao.R;

/**
 * 上传、下载进度
 */
public class UpOrDownLoadDialog extends Dialog {

	public UpOrDownLoadDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upordown_load);
	}

	public void setLoadText(String text) {
		((TextView) findViewById(R.id.pop_fileupload_text)).setText(text);
	}
}
