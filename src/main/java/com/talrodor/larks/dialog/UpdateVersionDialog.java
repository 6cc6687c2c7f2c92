/*
 * A wrap-content dialog asking whether to update, showing HTML-formatted text. The confirm and
 * cancel views both forward clicks to one UpdateVersionClickListener, which tells them apart by
 * the view passed in. The listener may be set before or after creation, because the click handlers
 * read it only at click time.
 */
package com.talrodor.larks.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.talrodor.larks.R;

/**
 * 更新 dialog
 * 
 */
public class UpdateVersionDialog extends Dialog {

	private Context mContext;

	private TextView mContent;
	private TextView mSure;
	private View mLine;
	private TextView mCancel;
	private UpdateVersionClickListener mListener;

	/**
	 * 设置 监听方法
	 * 
	 * @param l
	 */
	public void setUpdateVersionListener(UpdateVersionClickListener l) {
		this.mListener = l;
	}

	public UpdateVersionDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public UpdateVersionDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		initViews();

	}

	private void initViews() {

		mContent = (TextView) findViewById(R.id.update_content);
		mSure = (TextView) findViewById(R.id.update_sure);
		mLine = findViewById(R.id.update_line);
		mCancel = (TextView) findViewById(R.id.update_cancel);

		mSure.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, clicks do nothing and nothing here dismisses the dialog.
				if (mListener != null) {
					mListener.updateVersionClick(v);
				}
			}
		});
		mCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.updateVersionClick(v);
				}

			}
		});

	}

	/**
	 * Parses the string as HTML so tags such as <br> render; call only after creation.
	 */
	public void setContent(String content) {
		mContent.setText(Html.fromHtml(content));
	}

	/**
	 * These getters expose the views so callers can compare the clicked view with them or change
	 * them, such as hiding cancel and the divider.
	 */
	public View getmLine() {
		return mLine;
	}

	public TextView getmSure() {
		return mSure;
	}

	public TextView getmCancel() {
		return mCancel;
	}

	/**
	 * 设置点击button Listener
	 * 
	 */
	public interface UpdateVersionClickListener {
		void updateVersionClick(View v);
	}

}
