/*
 * Serves a temp folder through PortalServer and points the JVM-wide HTTP proxy at it. Every http
 * request the app makes, whatever its host, therefore reaches that server, which serves files from
 * root and writes uploads, access.log and locations.txt back there. Tests seed files with put(),
 * drive the app and wait on its threads with waitUntil. They then compare the server's files with
 * the dialogs, toasts, intents, lastJs() values and ModelDownLoad rows, keyed by download URL,
 * that the app leaves.
 */
package com.talrodor.larks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talrodor.larks.activity.ActivityByHtml;
import com.talrodor.larks.constant.Constant_url;
import com.talrodor.larks.dialog.DownloadDialog;
import com.talrodor.larks.dialog.UpdateVersionDialog;
import com.talrodor.larks.service.LocationServer;
import com.talrodor.larks.utils.MediaManager;
import com.talrodor.larks.utils.fileutil.DownFileUtil;
import com.vellelio.db.UtilDB;
import com.vellelio.db.entity.ModelDownLoad;
import com.vellelio.photo.NetPicShowActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import portal.PortalServer;

/** Jobs that talk to the portal, run against the stand-in in stubs/portal. */
public class PortalTest extends AppTestCase {
	/**
	 * The served tree: root/x is served at path /x, and whatever the server stores comes back
	 * under here.
	 */
	private File root;
	private PortalServer server;

	@Override
	protected void beforeLaunch() throws Exception {
		root = Files.createTempDirectory("portal").toFile();
		// Port 0 lets the server take any free port, and getPort() then reports the one it got for
		// the proxy setting.
		server = new PortalServer(root, 0);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stopPortal() {
		server.stop();
		// Clearing the host is enough, because Java's HTTP client ignores http.proxyPort when
		// http.proxyHost is unset.
		System.clearProperty("http.proxyHost");
	}

	/**
	 * Returns the bytes it wrote so callers can compare a download byte for byte.
	 */
	private byte[] put(String path, String text) throws Exception {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(root, path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Writes the version reply in the success/datas wrapper and builds a fresh ActivityByHtml
	 * whose startup fetches it. It then waits for an UpdateVersionDialog to be the latest dialog.
	 */
	private UpdateVersionDialog checkVersion(String datas) throws Exception {
		put("loginInter/sysversion.html", "{\"success\":true,\"datas\":" + datas + "}");
		Robolectric.buildActivity(ActivityByHtml.class).setup();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
		return (UpdateVersionDialog) ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void versionCheckShowsTheUpdateDialog() throws Exception {
		UpdateVersionDialog dialog = checkVersion(
				"{\"VERSION_CODE\":\"2\",\"CONTENT\":\"<b>新版本</b>\",\"IS_FORCE_UPDATE\":2}");
		// Tags in CONTENT are stripped before display. With IS_FORCE_UPDATE 2, cancel is hidden
		// and only sure shows.
		assertEquals("新版本", text(dialog, R.id.update_content));
		assertEquals(View.GONE, dialog.getmCancel().getVisibility());
		assertEquals(View.VISIBLE, dialog.getmSure().getVisibility());
		// The reset stops the wait in checkVersion from matching the first dialog at once. With
		// IS_UPDATE_HTML 1, the dialog shows HTMLCONTENT and hides sure.
		ShadowDialog.reset();
		dialog = checkVersion("{\"VERSION_CODE\":\"1\",\"IS_UPDATE_HTML\":1,\"HTMLCONTENT\":\"页面已更新\"}");
		assertEquals("页面已更新", text(dialog, R.id.update_content));
		assertEquals(View.GONE, dialog.getmSure().getVisibility());
	}

	@Test
	public void sureDownloadsTheApkAndOpensIt() throws Exception {
		// 15000 bytes, because APK is three bytes repeated 5000 times. The old local copy is
		// deleted so the result comes only from this download.
		byte[] apk = put("upload/app/client.apk", "APK".repeat(5000));
		new File(Constant_url.saveFilePath + Constant_url.getDownLoadAppName()).delete();
		checkVersion("{\"VERSION_CODE\":\"2\",\"CONTENT\":\"新\"}").getmSure().performClick();
		DownloadDialog download = (DownloadDialog) ShadowDialog.getLatestDialog();
		waitUntil(() -> "下载完成！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100%", text(download, R.id.file_download_baifenbi));
		assertFalse(download.isShowing());
		// On completion the dialog shows 100% and closes, and the download's ModelDownLoad row is
		// gone. An install intent of the package-archive type opens the saved client.apk, which
		// holds the served bytes.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/client.apk"));
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertNull(new UtilDB(app).findById(ModelDownLoad.class, Constant_url.downLoad_app_path));
	}

	@Test
	public void failedApkDownloadLeavesNothingAndCancelStopsIt() throws Exception {
		String update = "{\"VERSION_CODE\":\"2\",\"CONTENT\":\"新\"}";
		File apk = new File(Constant_url.saveFilePath + Constant_url.getDownLoadAppName());
		UtilDB db = new UtilDB(app);
		apk.delete();
		// Round one: nothing is served yet, so the failure toast names client.apk and neither a
		// file nor a row is left.
		checkVersion(update).getmSure().performClick();
		waitUntil(() -> toast() != null && toast().contains("client.apk"));
		assertTrue(toast().contains("client.apk"));
		assertFalse(apk.exists());
		assertNull(db.findById(ModelDownLoad.class, Constant_url.downLoad_app_path));

		// Round two: 900000 bytes download fully. The file, the started activities and the toasts
		// are then cleared so that round three starts clean.
		put("upload/app/client.apk", "APK".repeat(300000));
		checkVersion(update).getmSure().performClick();
		waitUntil(() -> "下载完成！".equals(toast()));
		assertEquals("下载完成！", toast());
		assertTrue(apk.delete());
		shadowOf(app).clearNextStartedActivities();
		ShadowToast.reset();

		// Round three: 9000000 bytes, still running once its row appears. Cancel closes the dialog
		// and the row goes. After a short wait and an idle to run late posts, there is no file, no
		// toast and no install intent.
		put("upload/app/client.apk", "APK".repeat(3000000));
		checkVersion(update).getmSure().performClick();
		DownloadDialog download = (DownloadDialog) ShadowDialog.getLatestDialog();
		waitUntil(() -> db.findById(ModelDownLoad.class, Constant_url.downLoad_app_path) != null);
		download.findViewById(R.id.file_download_cancel).performClick();
		assertFalse(download.isShowing());
		waitUntil(() -> db.findById(ModelDownLoad.class, Constant_url.downLoad_app_path) == null);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(apk.exists());
		assertNull(toast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void picturesAndVoiceAreUploadedAndReachThePage() throws Exception {
		DeviceProvider media = DeviceProvider.register(MediaStore.AUTHORITY);
		// startCamera returns the photo path, and the test writes the picture there itself. The
		// result comes back as RESULT_OK with no data. The upload reaches the page through a
		// callBack whose url names the stored file and whose type is 1.
		String photo = js.startCamera();
		Files.write(new File(photo).toPath(), "JPEG".getBytes(StandardCharsets.UTF_8));
		shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_OK, null);
		waitUntil(() -> lastJs().startsWith("javascript:callBack"));
		assertEquals("上传成功！", toast());
		String url = lastJs().replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
		assertTrue(lastJs().contains("\"type\":\"1\""));
		assertEquals("JPEG", read(url));
		js.startVoice();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(2000);
		js.finishVoice();
		// The recording is overwritten with one byte so that the stored upload can be checked by
		// size. Voice uploads come back with type 2.
		Files.write(new File(MediaManager.getInstance().getFilePath()).toPath(), new byte[] { 1 });
		activity.findViewById(R.id.voice_upload).performClick();
		waitUntil(() -> lastJs().contains("\"type\":\"2\""));
		assertEquals(1, Files.readAllBytes(new File(root, lastJs().replaceAll(".*\"url\":\"([^\"]+)\".*", "$1")).toPath()).length);
		// A picked picture whose _data points at no file ends in the upload-failed toast.
		android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/3");
		media.rows(picked, new String[] { "_data" }, "/no/such/picture.png");
		js.openPhoto();
		shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(picked));
		waitUntil(() -> "上传失败！".equals(toast()));
		assertEquals("上传失败！", toast());
	}

	@Test
	public void showImagesShowsEachPicture() throws Exception {
		// Only a.png exists on the server, yet the viewer makes one child per path, so there are
		// two. The first child gets its drawable once loaded, and a click moves to the second.
		Files.copy(new File("src/main/res/drawable/ic_launcher.png").toPath(),
				new File(root, "a.png").toPath());
		js.showImages("[\"/a.png\",\"/b.png\"]");
		Intent show = nextStarted();
		NetPicShowActivity pictures = Robolectric.buildActivity(NetPicShowActivity.class, show).setup().get();
		ViewFlipper flipper = pictures.findViewById(com.vellelio.library_tao.R.id.viewpager);
		assertEquals(2, flipper.getChildCount());
		waitUntil(() -> ((ImageView) flipper.getChildAt(0)).getDrawable() != null);
		assertTrue(((ImageView) flipper.getChildAt(0)).getDrawable() != null);
		flipper.performClick();
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void saveFileAndFileLinksDownloadWithTheLoginCookie() throws Exception {
		byte[] doc = put("files/doc.txt", "document");
		// The cookie is put where loginSuccess stores it. The download folder is emptied and
		// removed so that saveFile must create it. access.log then shows the file fetched by POST
		// with that cookie, and a fileId/fileName link saves under its fileName.
		MyApplication.getInstance().putSharedPreferences("Cookie", "JSESSIONID=abc");
		File folder = new File(Constant_url.saveFilePath);
		for (String old : folder.exists() ? folder.list() : new String[0]) {
			new File(folder, old).delete();
		}
		folder.delete();
		js.saveFile("{\"url\":\"/files/doc.txt\",\"file_name\":\"doc.txt\"}");
		waitUntil(() -> "doc.txt下载完成！".equals(toast()));
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertArrayEquals(doc, Files.readAllBytes(new File(open.getData().getPath()).toPath()));
		assertTrue(read("access.log").contains("POST /files/doc.txt JSESSIONID=abc"));
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"http://portal.example/files/doc.txt?fileId=1&fileName=copy.txt");
		waitUntil(() -> "copy.txt下载完成！".equals(toast()));
		assertArrayEquals(doc, Files.readAllBytes(new File(Constant_url.saveFilePath + "copy.txt").toPath()));
	}

	@Test
	public void locationServerPostsEachLocation() throws Exception {
		// Only create() is run. A simulated GPS fix then reaches the server, which writes
		// locations.txt holding the latitude, the longitude and the device id.
		Robolectric.buildService(LocationServer.class).create();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(36.5);
		location.setLongitude(117.25);
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
		File posted = new File(root, "locations.txt");
		waitUntil(posted::exists);
		String line = read("locations.txt");
		assertTrue(line, line.contains("lat=36.5") && line.contains("lng=117.25")
				&& line.contains("ime=860000000000001"));
	}

	/** Takes DownFileUtil's messages on the downloading thread, where the first progress can act. */
	private static class Recorder extends Handler {
		final List<Message> got = new CopyOnWriteArrayList<>();
		Runnable onFirstProgress;

		Recorder() {
			super(Looper.getMainLooper());
		}

		/**
		 * Handler routes sendMessage, sendMessageDelayed and sendEmptyMessage through this method,
		 * so all of them are caught here. Returning true without queueing keeps handleMessage from
		 * running. As the tests read them, what 0 is progress, 1 is completion and 2 is failure.
		 */
		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			got.add(Message.obtain(msg));
			if (msg.what == 0 && onFirstProgress != null) {
				onFirstProgress.run();
				onFirstProgress = null;
			}
			return true;
		}

		boolean has(int what) {
			return got.stream().anyMatch(m -> m.what == what);
		}
	}

	@Test
	public void resumableDownloadPausesResumesAndCompletes() throws Exception {
		// 300000 bytes. The first run stops itself at its first progress, leaving a partial file
		// and no completion. jiXuDownLoadModel sets the row's flag to 0, and a second call
		// resumes. Its first percent must be at least paused × 100 / length; for example, 65536
		// bytes paused gives 21.
		byte[] data = put("files/big.bin", "0123456789".repeat(30000));
		String url = "http://download.example/files/big.bin";
		String dir = Constant_url.cache_path + "resume/";
		File saved = new File(dir + "big.bin");
		saved.delete();
		DownFileUtil util = DownFileUtil.getInstance(app);
		UtilDB db = new UtilDB(app);
		Recorder first = new Recorder();
		first.onFirstProgress = () -> util.stopDownLoadFile(url);
		util.downLoadFileContinue(url, dir, "big", first);
		waitUntil(() -> first.has(0));
		Thread.sleep(200);
		long paused = saved.length();
		assertTrue(paused > 0 && paused < data.length && !first.has(1));
		util.jiXuDownLoadModel(url);
		assertEquals("0", db.findById(ModelDownLoad.class, url).getFlag());
		Recorder second = new Recorder();
		util.downLoadFileContinue(url, dir, "big", second);
		waitUntil(() -> second.has(1));
		assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
		assertTrue(Integer.parseInt(second.got.get(0).getData().getString("baifenbi"))
				>= paused * 100 / data.length);
		assertNull(db.findById(ModelDownLoad.class, url));
	}

	@Test
	public void largeDownloadsReportTruePercentsAndALostNetworkFails() throws Exception {
		String url = "http://download.example/files/large.bin";
		String dir = Constant_url.cache_path + "large/";
		new File(root, "files").mkdirs();
		new File(dir).mkdirs();
		// 22000000 bytes are served and 21990000 are already on disk, so resuming starts at
		// 21990000 × 100 / 22000000 = 99.95, reported as 99. That product, 2199000000, is above
		// Integer.MAX_VALUE, so the percent only comes out right when computed in long.
		new RandomAccessFile(new File(root, "files/large.bin"), "rw").setLength(22000000);
		new RandomAccessFile(dir + "large.bin", "rw").setLength(21990000);
		DownFileUtil util = DownFileUtil.getInstance(app);
		Recorder resumed = new Recorder();
		util.downLoadFileContinue(url, dir, "large", resumed);
		waitUntil(() -> resumed.has(1));
		assertEquals("99", resumed.got.get(0).getData().getString("baifenbi"));
		Recorder whole = new Recorder();
		util.downLoadFile(url, dir, "whole", whole);
		// Up to four waits, any of which may time out, for the whole 22000000-byte download. The
		// message just before the completion message reports 100.
		for (int i = 0; i < 4 && !whole.has(1); i++) {
			waitUntil(() -> whole.has(1));
		}
		assertEquals("100", whole.got.get(whole.got.size() - 2).getData().getString("baifenbi"));
		Recorder lost = new Recorder();
		// Dropping the network at the first progress ends the download with a what 2 message
		// carrying the no-network text. The partial file and the row are both removed.
		lost.onFirstProgress = () -> shadowOf(app.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		util.downLoadFile(url, dir, "lost", lost);
		waitUntil(() -> lost.has(2));
		assertEquals("没有网络", lost.got.get(lost.got.size() - 1).getData().getString("baifenbi"));
		assertFalse(new File(dir + "lost.bin").exists());
		assertNull(new UtilDB(app).findById(ModelDownLoad.class, url));
	}

	@Test
	public void cancelledDownloadRemovesItsFileAndRow() throws Exception {
		put("files/big.bin", "0123456789".repeat(30000));
		String url = "http://download.example/files/big.bin";
		File saved = new File(Constant_url.cache_path + "cancel/big.bin");
		DownFileUtil util = DownFileUtil.getInstance(app);
		Recorder recorder = new Recorder();
		// Deleting the model at the first progress stops the download and removes both the partial
		// file and the row.
		recorder.onFirstProgress = () -> util.deleteDownLoadModel(url);
		util.downLoadFileContinue(url, Constant_url.cache_path + "cancel/", "big", recorder);
		waitUntil(() -> recorder.has(0) && !saved.exists());
		assertFalse(saved.exists());
		assertNull(new UtilDB(app).findById(ModelDownLoad.class, url));
	}
}
