/*
 * A full-width share dialog with seven image buttons, one per share target. After onCreate looks
 * up the buttons, setOnClickListener attaches one listener to all of them, which then picks the
 * target by the clicked view's id.
 */
package com.talrodor.larks.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;

import com.talrodor.larks.R;

public class ShareDailog extends Dialog {
	// 短信
	private ImageButton ib_message;
	// 微信好友
	private ImageButton ib_weixin;
	// 微信朋友圈
	private ImageButton ib_wechat;
	// QQ好友
	private ImageButton ib_qq;
	// 新浪微博
	private ImageButton ib_sinaweibo;
	// 腾讯微博
	private ImageButton ib_tencentweibo;
	// qq空间
	private ImageButton ib_qzone;
	private Context mContext;

	private android.view.View.OnClickListener mOnClick;

	public ShareDailog(Context context) {
		super(context);
		this.mContext = context;
	}

	public ShareDailog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain all seven ids looked up below, or findViewById returns null and
		// wiring the listener fails.
		setContentView(R.layout.layout_share_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initViews();

	}

	private void initViews() {
		ib_message = (ImageButton) findViewById(R.id.ib_message);
		ib_weixin = (ImageButton) findViewById(R.id.ib_weixin);
		ib_wechat = (ImageButton) findViewById(R.id.ib_wechat);
		ib_qq = (ImageButton) findViewById(R.id.ib_qq);
		ib_sinaweibo = (ImageButton) findViewById(R.id.ib_sinaweibo);
		ib_tencentweibo = (ImageButton) findViewById(R.id.ib_tencentweibo);
		ib_qzone = (ImageButton) findViewById(R.id.ib_qzone);
	}

	/**
	 * Must run after the dialog is created, since the buttons are null until initViews. Calling it
	 * again replaces the listener on every button.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		this.mOnClick = l;

		ib_message.setOnClickListener(mOnClick);
		ib_weixin.setOnClickListener(mOnClick);
		ib_wechat.setOnClickListener(mOnClick);
		ib_qq.setOnClickListener(mOnClick);
		ib_sinaweibo.setOnClickListener(mOnClick);
		ib_tencentweibo.setOnClickListener(mOnClick);
		ib_qzone.setOnClickListener(mOnClick);

	}

}
