package com.vellelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellelio.library_tao.R;

/**
 * 打电话 / 发短信 / 取消，也用作 拍照 / 从相册选择
 */
public class CallOrSendMessageDialog extends Dialog {

	public CallOrSendMessageDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_callphone_dialog);
	}

	public void setItemTextForPic() {
		((TextView) findViewById(R.id.tv_call)).setText("拍照");
		((TextView) findViewById(R.id.tv_message)).setText("从相册选择");
	}

	public void setOnClickListener(View.OnClickListener l) {
		findViewById(R.id.dialog_call).setOnClickListener(l);
		findViewById(R.id.dialog_message).setOnClickListener(l);
		findViewById(R.id.dialog_cancle).setOnClickListener(l);
	}
}
