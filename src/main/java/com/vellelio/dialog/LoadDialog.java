package com.vellelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.vellelio.library_tao.R;

/**
 * 加载中
 */
public class LoadDialog extends Dialog {

	public LoadDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_load);
	}
}
