package com.vellelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellelio.library_tao.R;

/**
 * 提示框：确定 / 取消
 */
public class TiShiDialog extends Dialog implements View.OnClickListener {
	private String message;
	private OnClickTiShiDialog onClickTiShiDialog;

	public interface OnClickTiShiDialog {
		void setOnclick();

		void setCancelClick();
	}

	public TiShiDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_config_tishi);
		((TextView) findViewById(R.id.dialog_tishi_content)).setText(message);
		findViewById(R.id.dialog_tishi_sure).setOnClickListener(this);
		findViewById(R.id.dialog_tishi_cancel).setOnClickListener(this);
	}

	public void setOnClickTiShiDialog(OnClickTiShiDialog onClickTiShiDialog) {
		this.onClickTiShiDialog = onClickTiShiDialog;
	}

	@Override
	public void onClick(View v) {
		if (onClickTiShiDialog == null) {
			dismiss();
		} else if (v.getId() == R.id.dialog_tishi_sure) {
			onClickTiShiDialog.setOnclick();
		} else {
			onClickTiShiDialog.setCancelClick();
		}
	}
}
