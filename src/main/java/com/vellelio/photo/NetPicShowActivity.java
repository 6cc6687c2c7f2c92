package com.vellelio.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.vellelio.library_tao.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * 显示网络图片（listPath），点击看下一张
 */
public class NetPicShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_show);
		final ViewFlipper flipper = (ViewFlipper) findViewById(R.id.viewpager);
		flipper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipper.showNext();
			}
		});
		ArrayList<String> paths = getIntent().getStringArrayListExtra("listPath");
		if (paths == null) {
			return;
		}
		for (final String path : paths) {
			final ImageView image = new ImageView(this);
			flipper.addView(image);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						InputStream in = new URL(path).openStream();
						final Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								image.setImageBitmap(bitmap);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
}
