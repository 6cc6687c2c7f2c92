/*
 * Posts, cancels and clears status-bar notifications through NotificationManager, behind a lazily
 * created singleton. addMessageNotificaction builds each notification with the app icon, the
 * default notification sound and vibration, and a tap that opens PushActivity carrying the url
 * extra; removeNotificaction cancels one id and removeAllNotificaction cancels every notification
 * of the app.
 */
package com.talrodor.larks.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;

import com.igexin.sdk.PushActivity;
import com.talrodor.larks.R;

public class NotificactionUtils {
	private static NotificactionUtils notificaction;

	private NotificactionUtils() {
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public static synchronized NotificactionUtils getInstance() {
		if (notificaction == null)
			notificaction = new NotificactionUtils();
		return notificaction;

	}

	public void addMessageNotificaction(Context context,String title,String content,String url) {

		NotificationManager nofiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();

		// 给这个Notification设置一个icon
		n.icon = R.drawable.ic_launcher;

		n.tickerText = content; // 当包含新通知的时候在状态栏显示的文本
		n.when = System.currentTimeMillis(); // 就是系统提示，时间一般是系统获取到的时间

		n.audioStreamType = Notification.STREAM_DEFAULT;

		// Auto-cancel removes the notification once the user taps it.
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		Uri sound = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_NOTIFICATION);
		n.sound = sound;

		n.defaults |= Notification.DEFAULT_VIBRATE;

		Intent intent = new Intent(context, PushActivity.class);
		intent.putExtra("url", url);
		// The current time cast to int is the request code here and the notification id below, so
		// each message gets its own PendingIntent and its own notification instead of replacing
		// the last one; FLAG_ONE_SHOT lets the intent fire once.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), intent,
				PendingIntent.FLAG_ONE_SHOT);

		n.setLatestEventInfo(context, title, content, contentIntent);

		nofiManager.notify((int) System.currentTimeMillis(), n);
	}

	public void removeNotificaction(Context context, int id) {
		NotificationManager nofiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nofiManager.cancel(id);

	}

	public void removeAllNotificaction(Context context) {

		NotificationManager nofiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nofiManager.cancelAll();
	}

	/**
	 * Renders the drawable at its intrinsic size; opaque drawables get RGB_565, which has no alpha
	 * and half the memory of ARGB_8888.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {

		Bitmap bitmap = Bitmap // 建立新的空白Bitmap
				.createBitmap(drawable.getIntrinsicWidth(), // 获得Drawable的宽度
						drawable.getIntrinsicHeight(), // 获得Drawable的高度
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: // 获得透明
																							// 颜色页面格式
								Bitmap.Config.RGB_565); // 获得不透明颜色页面格式
		Canvas canvas = new Canvas(bitmap); // 以指定Bitmap建立画布
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		drawable.draw(canvas);

		return bitmap;
	}

}
