package com.vellelio.util;

import android.content.Context;

import com.vellelio.dialog.CallOrSendMessageDialog;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.dialog.TiShiDialog;
import com.vellelio.dialog.UpOrDownLoadDialog;
import com.vellelio.library_tao.R;

/**
 * 创建并显示各种对话框
 */
public class DialogUtil {
	private static DialogUtil instance;

	public static synchronized DialogUtil getInstance() {
		if (instance == null) {
			instance = new DialogUtil();
		}
		return instance;
	}

	public LoadDialog showLoadDialog(Context context) {
		LoadDialog dialog = new LoadDialog(context, R.style.popup_dialog_style);
		dialog.show();
		return dialog;
	}

	public TiShiDialog showTiShiDialog(Context context, String message) {
		TiShiDialog dialog = new TiShiDialog(context, R.style.popup_dialog_style, message);
		dialog.show();
		return dialog;
	}

	public UpOrDownLoadDialog showUpAndDownDialog(Context context, String text) {
		UpOrDownLoadDialog dialog = new UpOrDownLoadDialog(context, R.style.popup_dialog_style);
		dialog.show();
		dialog.setLoadText(text);
		return dialog;
	}

	public CallOrSendMessageDialog showCameraOrPicDialog(Context context) {
		CallOrSendMessageDialog dialog = new CallOrSendMessageDialog(context,
				R.style.popup_dialog_style);
		dialog.show();
		return dialog;
	}
}
