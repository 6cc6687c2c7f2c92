package com.talrodor.larks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.igexin.sdk.PushActivity;
import com.talrodor.larks.dialog.ShareDailog;
import com.talrodor.larks.utils.NotificactionUtils;
import com.talrodor.larks.utils.fileutil.DateUtils;
import com.vellelio.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class BackgroundTest extends AppTestCase {

	private void push(int action, String key, Object value) {
		Intent intent = new Intent("com.igexin.sdk.action.larks").putExtra("action", action);
		app.sendBroadcast(value instanceof String ? intent.putExtra(key, (String) value)
				: intent.putExtra(key, (byte[]) value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushPayloadBecomesANotificationThatOpensItsUrl() {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		push(10001, "payload", "{\"title\":\"T\",\"url\":\"http://portal.example/n\",\"content\":\"C\"}".getBytes());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("C", notification.tickerText);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://portal.example/n", open.getStringExtra("url"));
		push(10001, "payload", "{\"title\":\"T\",\"url\":\"\",\"content\":\"C\"}".getBytes());
		push(10001, "payload", "{\"title\":\"T\"}".getBytes());
		assertEquals(1, shadowOf(manager).size());
		push(10002, "clientid", "cid-1");
		assertEquals("cid-1", ShadowLog.getLogsForTag("PushConsts.GET_CLIENTID ---- ").get(0).msg);
		NotificactionUtils.getInstance().removeNotificaction(app,
				manager.getActiveNotifications()[0].getId());
		assertEquals(0, shadowOf(manager).size());
		NotificactionUtils.getInstance().addMessageNotificaction(app, "a", "b", "c");
		NotificactionUtils.getInstance().removeAllNotificaction(app);
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void compareDateIsTrueOnlyWhenStartIsBeforeEnd() {
		assertTrue(DateUtils.compare_date("yyyy-MM-dd", "2026-01-01", "2026-01-02"));
		assertFalse(DateUtils.compare_date("yyyy-MM-dd", "2026-01-02", "2026-01-02"));
		assertFalse(DateUtils.compare_date("yyyy-MM-dd", "2026-01-03", "2026-01-02"));
		assertFalse(DateUtils.compare_date("yyyy-MM-dd", "someday", "2026-01-02"));
	}

	@Test
	public void shareDialogReportsEachOfItsSevenButtons() {
		ShareDailog dialog = new ShareDailog(activity, R.style.popup_dialog_style);
		dialog.show();
		List<Integer> clicked = new ArrayList<>();
		dialog.setOnClickListener(v -> clicked.add(v.getId()));
		int[] ids = { R.id.ib_message, R.id.ib_weixin, R.id.ib_wechat, R.id.ib_qq,
				R.id.ib_sinaweibo, R.id.ib_tencentweibo, R.id.ib_qzone };
		for (int id : ids) {
			View button = dialog.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
		}
		assertEquals(ids.length, clicked.size());
		assertEquals(R.id.ib_qzone, (int) clicked.get(6));
	}

	@Test
	public void captureReturnsTheFirstQrCodeInThePreview() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = capture.findViewById(com.vellelio.library_tao.R.id.preview_view);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 255);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());
		BitMatrix code = new QRCodeWriter().encode("HELLO", BarcodeFormat.QR_CODE, size.height, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.height; x++) {
				frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("HELLO", shadowOf(capture).getResultIntent().getStringExtra("result"));
	}
}
