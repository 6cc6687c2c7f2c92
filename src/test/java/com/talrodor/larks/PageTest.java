/*
 * Exercises what the activity does around the page: the voice panel, the playback dialog,
 * saveFile's refusals, the login cookie, link routing in the WebViewClient, the loading and
 * confirm dialogs, and the back key. Work the app posts is run by idling the main looper.
 * Recording and playback steps are waited out in real time.
 */
package com.talrodor.larks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrodor.larks.dialog.PlayVoiceDailog;
import com.talrodor.larks.utils.MediaManager;
import com.talrodor.larks.utils.PlayerManager;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.dialog.TiShiDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

public class PageTest extends AppTestCase {

	private View panel(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void shortVoiceFailsAndAFinishedOneOpensThePanel() throws Exception {
		// A start followed at once by a finish is too short, so voice_tishi shows the failure
		// text.
		js.startVoice();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		js.finishVoice();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("时间太短，录制失败！", ((TextView) panel(R.id.voice_tishi)).getText().toString());
		js.startVoice();
		// A start while recording only toasts that recording is under way. Two real seconds later,
		// finish reports the total time, opens voice_tishi_linear and leaves an .amr path in
		// MediaManager.
		waitUntil(() -> panel(R.id.voice_recording).getVisibility() == View.VISIBLE);
		js.startVoice();
		assertEquals("正在录音中...", toast());
		Thread.sleep(2000);
		js.finishVoice();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(((TextView) panel(R.id.voice_tishi)).getText().toString().startsWith("录音完成！总共"));
		assertEquals(View.VISIBLE, panel(R.id.voice_tishi_linear).getVisibility());
		String voice = MediaManager.getInstance().getFilePath();
		assertTrue(voice.endsWith(".amr"));
		// voice_playOrPause opens PlayVoiceDailog, and voice_close hides the panel again.
		panel(R.id.voice_playOrPause).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PlayVoiceDailog);
		panel(R.id.voice_close).performClick();
		assertEquals(View.GONE, panel(R.id.voice_tishi_linear).getVisibility());
	}

	@Test
	public void playVoicePlaysPausesResumesSeeksAndCloses() throws Exception {
		String url = "http://portal.example/voice/a.amr";
		// The shadow player knows only this full URL, with a duration of 60000 ms. Playback
		// therefore works only if playVoice turns the relative voice_url into exactly this URL.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		js.playVoice("{\"voice_url\":\"/voice/a.amr\"}");
		PlayVoiceDailog dialog = (PlayVoiceDailog) ShadowDialog.getLatestDialog();
		assertEquals("a.amr", dialog.voiceName.getText().toString());
		dialog.mSeekBar.setProgress(10);
		dialog.playBtn.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		MediaPlayer player = PlayerManager.getInstance().mMediaPlayer;
		assertTrue(player.isPlaying());
		dialog.playBtn.performClick();
		assertFalse(player.isPlaying());
		dialog.playBtn.performClick();
		assertTrue(player.isPlaying());
		SeekBar bar = dialog.mSeekBar;
		// The listener is called by hand as a drag would call it: progress 50 with fromUser true,
		// then stop tracking. Progress 50 on a 60000 ms clip lands at 30000, half way.
		bar.setProgress(50);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(30000, player.getCurrentPosition());
		Thread.sleep(600);
		dialog.mCloseBtn.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Close stops playback and leaves PlayerManager's mMediaPlayer null.
		assertNull(PlayerManager.getInstance().mMediaPlayer);
	}

	@Test
	public void saveFileOutsideTheDownloadFolderFails() {
		// A file name that climbs out of the download folder and an empty url both end in the
		// download-failed toast.
		js.saveFile("{\"url\":\"/f/a.txt\",\"file_name\":\"../../a.txt\"}");
		assertEquals("下载失败！", toast());
		js.saveFile("{\"url\":\"\",\"file_name\":\"a.txt\"}");
		assertEquals("下载失败！", toast());
	}

	@Test
	public void loginSuccessStoresThePortalCookie() {
		// loginSuccess copies the WebView cookie for the portal page into app preferences under
		// Cookie, the key that PortalTest's downloads read.
		CookieManager.getInstance().setCookie("http://portal.example/wechat/clientWywType.html",
				"JSESSIONID=abc");
		js.loginSuccess();
		assertEquals("JSESSIONID=abc",
				MyApplication.getInstance().getSharedPreferences("Cookie", "-1"));
	}

	@Test
	public void telSmsAndFileLinks() {
		// tel: and sms: links are taken over (true) and become ACTION_DIAL and ACTION_SENDTO. A
		// portal link with fileId and fileName is treated as a download, so a climbing fileName
		// fails. Another portal page stays in the web view (false), while a page on another host
		// is started as an intent with its URL.
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		client.shouldOverrideUrlLoading(webView, "sms:10086");
		assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
		client.shouldOverrideUrlLoading(webView,
				"http://portal.example/f.html?fileId=1&fileName=../../x.txt");
		assertEquals("下载失败！", toast());
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://portal.example/next.html"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://other.example/page.html"));
		assertEquals("http://other.example/page.html", nextStarted().getDataString());
	}

	@Test
	public void loadingDialogAndConfirm() {
		// onPageStarted shows a LoadDialog and onPageFinished hides it. onJsConfirm shows a
		// TiShiDialog with the message: cancel cancels the JsResult and closes the dialog, and
		// sure runs the receiver. The same JsResult serves both confirms.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://portal.example/", null);
		LoadDialog loading = (LoadDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://portal.example/");
		assertFalse(loading.isShowing());
		final String[] answer = new String[1];
		JsResult result = new JsResult(r -> answer[0] = "sure");
		shadowOf(webView).getWebChromeClient().onJsConfirm(webView, "", "删除？", result);
		TiShiDialog confirm = (TiShiDialog) ShadowDialog.getLatestDialog();
		assertEquals("删除？", ((TextView) confirm.findViewById(R.id.dialog_tishi_content)).getText().toString());
		confirm.findViewById(R.id.dialog_tishi_cancel).performClick();
		assertTrue(shadowOf(result).wasCancelled());
		assertFalse(confirm.isShowing());
		shadowOf(webView).getWebChromeClient().onJsConfirm(webView, "", "删除？", result);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tishi_sure).performClick();
		assertEquals("sure", answer[0]);
	}

	@Test
	public void backGoesBackInThePageThenExitsOnTheSecondPressAndReleasesTheRecorder() {
		js.startVoice();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// startVoice leaves a MediaRecorder in MediaManager's private mMediaRecorder. It is read
		// by reflection so its state can be checked after destroy.
		MediaRecorder recorder = ReflectionHelpers.getField(MediaManager.getInstance(), "mMediaRecorder");
		shadowOf(webView).pushEntryToHistory("http://portal.example/wechat/clientWywType.html");
		webView.loadUrl("http://portal.example/wechat/list.html");
		shadowOf(webView).pushEntryToHistory("http://portal.example/wechat/list.html");
		// With two history entries, the first press makes the web view go back once and shows the
		// press-again-to-exit toast while the activity stays. The second press finishes it, and
		// destroy releases the recorder still held from startVoice.
		activity.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(activity.isFinishing());
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}
}
