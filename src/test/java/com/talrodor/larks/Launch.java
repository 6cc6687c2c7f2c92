/*
 * Sets the device id, then builds ActivityByHtml through create, start and resume. It lets two
 * seconds of real time pass for work on other threads and runs what they queued on the main
 * looper. It then prints the last URL loaded into the web view, the object exposed to pages as
 * app, the next started service and the latest dialog. Nothing is asserted, so the run passes
 * whatever the app does unless something throws.
 */
package com.talrodor.larks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.talrodor.larks.activity.ActivityByHtml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host here as Android would (MyApplication, then the launcher activity)
 * and prints what it did. Run: mvn test -Dtest=Launch, with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT to reach the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Set before setup() so that startup already reads this id.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		ActivityByHtml activity = Robolectric.buildActivity(ActivityByHtml.class).setup().get();
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = activity.findViewById(R.id.main_webview);
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("Application: " + MyApplication.getInstance().getClass().getName());
		System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("Bridge app: " + shadowOf(webView).getJavascriptInterface("app"));
		System.out.println("Service started: " + shadowOf(app).getNextStartedService());
		System.out.println("Dialog shown: " + (dialog == null ? "none" : dialog.getClass().getSimpleName()));
	}
}
