/*
 * Each test calls js methods on the activity AppTestCase has launched and checks what reaches the
 * Android side: the next started intent, the toast, the latest dialog, or the string lastJs()
 * reports. Right after launch that string is the portal page URL, and after a callback it is the
 * javascript: URL sent back to the page. Results from other activities are fed in with
 * receiveResult. Content lookups are answered by DeviceProvider rows registered just before they
 * are needed.
 */
package com.talrodor.larks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.talrodor.larks.service.LocationServer;
import com.vellelio.dialog.CallOrSendMessageDialog;
import com.vellelio.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

public class BridgeTest extends AppTestCase {

	@Test
	public void launchLoadsThePortalWithTheBridgeAndStartsServices() {
		// The page URL carries the device id as its ime parameter, and LocationServer is the first
		// service started. PushManager.initialize ran exactly once, because that method logs one
		// line under its tag per call.
		assertEquals("http://portal.example/wechat/clientWywType.html?ime=860000000000001",
				lastJs());
		assertTrue(js != null);
		assertEquals(LocationServer.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(ShadowLog.getLogsForTag("PushManager").size() == 1);
	}

	@Test
	public void jsForBackClosesTheApp() {
		js.jsForBack();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void qrCodeResultReachesThePage() {
		js.startQRCode();
		Intent scan = nextStarted();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The result extra reaches the page as JSON content inside callbackQRCode, wrapped in
		// single quotes.
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("result", "HELLO"));
		assertEquals("javascript:callbackQRCode('{\"content\":\"HELLO\"}')", lastJs());
	}

	@Test
	public void callAndMessageNeedAPhone() {
		js.startCallPhone("{\"phone\":\"10086\"}");
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		js.startSendMessage("{\"phone\":\"10086\"}");
		assertEquals("smsto:10086", nextStarted().getDataString());
		// An empty phone or a missing key gives a toast instead of an intent, and the assertNull
		// below shows that neither of these two calls started anything.
		js.startCallPhone("{\"phone\":\"\"}");
		assertEquals("没有联系电话！", toast());
		js.startSendMessage("{}");
		assertEquals("没有电话号码！", toast());
		assertNull(nextStarted());
	}

	@Test
	public void locationCallsShowTheirToasts() {
		js.getLocation();
		// The toast text is the method's own signature.
		assertEquals("getLocation()", toast());
		js.openLocatioon("{}");
		assertEquals("openLocatioon(String parameter)", toast());
	}

	@Test
	public void chooseImageOffersCameraAlbumAndCancel() {
		// Any query or call() under MediaStore.AUTHORITY during this test goes to DeviceProvider.
		DeviceProvider.register(MediaStore.AUTHORITY);
		js.chooseImage();
		CallOrSendMessageDialog dialog = (CallOrSendMessageDialog) ShadowDialog.getLatestDialog();
		assertEquals("拍照", ((TextView) dialog.findViewById(R.id.tv_call)).getText().toString());
		// The camera option starts capture with an EXTRA_OUTPUT target and dismisses the dialog,
		// the next option opens the picker on EXTERNAL_CONTENT_URI, and cancel only dismisses. The
		// later clicks go to the dialog object fetched after the first chooseImage().
		dialog.findViewById(R.id.dialog_call).performClick();
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
		assertFalse(dialog.isShowing());
		js.chooseImage();
		dialog.findViewById(R.id.dialog_message).performClick();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, nextStarted().getData());
		js.chooseImage();
		dialog.findViewById(R.id.dialog_cancle).performClick();
		assertFalse(dialog.isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void pickedContactReachesThePage() {
		js.checkAddressList(1);
		Intent pick = nextStarted();
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		// These rows go in after the pick starts and before its result arrives.
		// DeviceProvider.query() ignores selection, so the phone lookup gets this row whatever
		// contact id it asks for.
		DeviceProvider contacts = DeviceProvider.register(ContactsContract.AUTHORITY)
				.rows(contact, new String[] { "display_name", "_id" }, "张三", 7)
				.rows(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, "13800000000");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		assertEquals("javascript:showPhoneMsg('{\"phone\":\"13800000000\",\"username\":\"张三\"}')",
				lastJs());
		// rows() always adds one row, so the empty phone cursor is put straight into the map. A
		// contact with no number then reaches the page with phone as an empty string.
		contacts.rows(contact, new String[] { "display_name", "_id" }, "李四", 8)
				.rows.put(Phone.CONTENT_URI, new MatrixCursor(new String[] { Phone.NUMBER }));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		assertEquals("javascript:showPhoneMsg('{\"phone\":\"\",\"username\":\"李四\"}')", lastJs());
	}

	@Test
	public void vibratorSettingsAndChecks() {
		js.startVibrator();
		assertEquals(3000L, ((ShadowVibrator) shadowOf(activity.getSystemService(
				android.os.Vibrator.class))).getMilliseconds());
		js.openSettings();
		assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
		// checkNetWork gives 1 while there is an active network and 2 once the active network info
		// is null. getIme returns the id set at launch.
		assertEquals("1", js.checkNetWork());
		assertEquals("1", js.checkClientIsTrue());
		assertEquals("860000000000001", js.getIme());
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals("2", js.checkNetWork());
	}

	@Test
	public void shareHandsTitleTextAndUrlToTheShareSheet() {
		js.startShare("{\"title\":\"T\",\"content\":\"C\",\"file_url\":\"http://u\"}");
		Intent chooser = nextStarted();
		// The chooser carries the ACTION_SEND under EXTRA_INTENT. The OnekeyShare.show() stub
		// joins text and URL with one space, which gives the expected EXTRA_TEXT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("C http://u", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
