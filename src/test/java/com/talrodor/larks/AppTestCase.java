package com.talrodor.larks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.talrodor.larks.activity.ActivityByHtml;
import com.talrodor.larks.interfaces.HtmlJsInterface;
import com.talrodor.larks.utils.fileutil.DownFileUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Starts the app as Android does and gives the page's bridge "app". */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected Application app;
	protected ActivityController<ActivityByHtml> controller;
	protected ActivityByHtml activity;
	protected WebView webView;
	protected HtmlJsInterface js;

	@Before
	public void launch() throws Exception {
		ReflectionHelpers.setStaticField(DownFileUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(DownFileUtil.class, "db", null);
		app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		beforeLaunch();
		controller = Robolectric.buildActivity(ActivityByHtml.class).setup();
		activity = controller.get();
		webView = activity.findViewById(R.id.main_webview);
		js = (HtmlJsInterface) shadowOf(webView).getJavascriptInterface("app");
	}

	protected void beforeLaunch() throws Exception {
	}

	protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String lastJs() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	protected Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
