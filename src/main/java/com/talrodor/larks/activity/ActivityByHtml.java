/*
 * Hosts one web page in a WebView and gives it a JavaScript bridge named "app". Through the bridge
 * the page asks the native side to scan codes, pick contacts, take or choose photos, record, play,
 * upload and download files, share, and call or text. Native results go back to the page through
 * loadJS, which calls a named page function with a map serialized as a JSON string. Background
 * work (the version query, transfers and the recording timer) reports through Handlers created on
 * the main thread, and those Handlers drive the dialogs. Recording state (isRecording, mTime) is
 * shared by the bridge, the timer thread and handlerAudio, and playback state (playType, playBtn)
 * is shared by the play dialog and playerType.
 */
package com.talrodor.larks.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrodor.larks.MyApplication;
import com.talrodor.larks.R;
import com.talrodor.larks.constant.Constant_url;
import com.talrodor.larks.dialog.DownloadDialog;
import com.talrodor.larks.dialog.PlayVoiceDailog;
import com.talrodor.larks.dialog.UpdateVersionDialog;
import com.talrodor.larks.dialog.UpdateVersionDialog.UpdateVersionClickListener;
import com.talrodor.larks.entity.VersionEntity;
import com.talrodor.larks.entity.VersionResult;
import com.talrodor.larks.interfaces.HtmlJsInterface;
import com.talrodor.larks.network.NetHandler;
import com.talrodor.larks.service.LocationServer;
import com.talrodor.larks.utils.MediaManager;
import com.talrodor.larks.utils.MediaManager.AudioStateListener;
import com.talrodor.larks.utils.NetConnect;
import com.talrodor.larks.utils.PlayerManager;
import com.talrodor.larks.utils.PlayerManager.PlayerListener;
import com.talrodor.larks.utils.UtilTool;
import com.talrodor.larks.utils.fileutil.DownFileUtil;
import com.talrodor.larks.utils.fileutil.FileUtils;
import com.talrodor.larks.utils.fileutil.UploadFile;
import com.vellelio.dialog.CallOrSendMessageDialog;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.dialog.TiShiDialog;
import com.vellelio.dialog.UpOrDownLoadDialog;
import com.vellelio.photo.NetPicShowActivity;
import com.vellelio.util.DialogUtil;
import com.vellelio.zxing.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用网页
 *
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class ActivityByHtml extends Activity implements AudioStateListener,
		OnClickListener, PlayerListener {

	// Found in initView; loadJS and onPressBack dereference it, so neither may run before onCreate
	// has reached initView.
	private WebView webView;
	// Both this and activity point to this instance only once onCreate has run; the handlers and
	// inner classes read them, so they are null before that.
	private Context context = null;
	private Activity activity = null;
	// 访问路径
	private String url = "http://portal.example/wechat/clientWywType.html";
	// 上传，下载的进度条
	private UpOrDownLoadDialog upOrDownLoadDialog = null;
	// Page-loading dialog, created lazily on the first onPageStarted and reused, then dismissed on
	// page finish or on error.
	private LoadDialog dialog = null;
	// 选择拍照还是图片
	private CallOrSendMessageDialog mCameraOrPic = null;
	// 从相机的路径
	private String imagePath = null;

	// 请求码
	public static final int SAO_MAO_ER_WEI_MA = 0;
	// These request codes, together with SAO_MAO_ER_WEI_MA, must stay distinct because
	// onActivityResult tells the returning screens apart only by this number; CAMERA_BACK and
	// IMAGE_PICK both end in uploadFile.
	public static final int HUO_QU_MAP_ZUO_BIAO = 1;
	public static final int CAMERA_BACK = 2;
	public static final int IMAGE_PICK = 3;
	public static final int PERSON_CHECK = 4;

	// 音频录制
	private MediaManager mAudioManager = null;
	// 是否在录音
	private volatile boolean isRecording = false;
	// Copy of mTime taken when finishVoice accepts a recording, so the completion text still has
	// the length after mTime is reset to 0.
	private float totalTime = 0;
	// Seconds recorded so far, raised by 0.1 every 100 ms on the timer thread and read on the main
	// thread; after 12 ticks it is about 1.2 and displays as 1s.
	private volatile float mTime = 0;
	// what codes for handlerAudio; 3 (finished) and 4 (too short) are used as bare literals, so
	// any new code must avoid 0 to 4.
	private static final int prepared = 0;
	private static final int voice_change = 1;
	private static final int dialogDismiss = 2;
	private TextView voice_recording = null;
	private LinearLayout LinearTiShi = null;
	private TextView voice_tishi = null;
	private Button mPlayOrPause_btn;
	private Button mUpload_btn;
	private Button mClose_btn;

	// 音频播放
	private PlayerManager mPlayerManager = null;
	// 播放：状态 0-停止；1-播放；2-暂停
	private int playPosition = 0;
	// 0 means nothing is prepared yet, 1 playing and 2 paused; playerType sets it and the play
	// button in doPlayer branches on it.
	private int playType = 0;
	// Play button of the open play dialog, captured on the first press; while it is null,
	// playerType ignores the player's callbacks.
	private ImageView playBtn = null;
	// Set at the end of doPlayer and passed to setVoiceValue on the first play press, so it always
	// refers to the most recent play dialog's seek bar.
	private SeekBar mSeekBar = null;

	// 下载进度条
	private DownloadDialog downLoadDialog;
	// Created once and reused; every showUpdateDialog call sets its listener and content again.
	private UpdateVersionDialog updateVersionDialog;
	// 下载文件
	private DownFileUtil downLoadUtil;
	// Installer file chosen when the user confirms an update, kept so the completion branch of
	// versionUpdateHandler can open it.
	private File downLoadFile = null;
	// 退出二次验证
	private long mExitTime = 0;

	// The player and recorder singletons get this activity as their listener before any UI exists,
	// so that wellPrepare and playerType callbacks reach this screen.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_html);
		context = this;
		activity = this;
		// 初始化
		mAudioManager = MediaManager.getInstance();
		mAudioManager.setAudioStateListener(this);
		mPlayerManager = PlayerManager.getInstance();
		mPlayerManager.setPlayerPrepareListener(this);

		// 更新文件下载
		downLoadUtil = DownFileUtil.getInstance(context);
		// 初始化个推
		UtilTool.initGeTui(this);
		// initView has to run before initEvent, which attaches listeners to the buttons that
		// initView looks up.
		initView();
		initEvent();
		// Returns at once; the query runs on its own thread and answers through
		// versionUpdateHandler.
		checkVersion();
		//开启定位服务
		startService(new Intent(context, LocationServer.class));

	}
/**
 * 判断版本是否更新
 */
	private void checkVersion() {
		// With no connection nothing is queried and no update prompt appears during this launch.
		if (NetConnect.isConnection()) {
			// The HTTP call runs off the main thread, and the dialog is shown by posting what 4 to
			// versionUpdateHandler, which runs on the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = NetHandler.httpQuery(
							"http://portal.example/loginInter/sysversion.html", null);
					// A null response is dropped without any message to the user.
					if (null != result) {
						VersionResult versionResult = new Gson().fromJson(
								result, VersionResult.class);
						if (versionResult.isSuccess()
								&& versionResult.getDatas() != null) {
							// The dialog is triggered by any mismatch between the server version
							// code and the installed one, or, when they match, by IS_UPDATE_HTML
							// equal to 1; showUpdateDialog repeats the same comparison to choose
							// what to display.
							if (!versionResult.getDatas().getVERSION_CODE()
									.equals(UtilTool.getVersionCode(context))) {
								Message message = Message.obtain();
								message.obj = versionResult.getDatas();
								message.what = 4;
								versionUpdateHandler.sendMessage(message);
							} else if (versionResult.getDatas()
									.getIS_UPDATE_HTML() == 1) {
								Message message = Message.obtain();
								message.obj = versionResult.getDatas();
								message.what = 4;
								versionUpdateHandler.sendMessage(message);
							}
						}
					}
				}
			}).start();

		}

	}
	/**
	 * 显示更新版本提醒
	 * @param versionEntity
	 */
	private void showUpdateDialog(VersionEntity versionEntity) {
		// Built lazily, the first time an update is offered.
		if (null == updateVersionDialog) {
			updateVersionDialog = new UpdateVersionDialog(context,
					R.style.popup_dialog_style);
		}
		Window window = updateVersionDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutParams lp = window.getAttributes();
		// With centre gravity, y shifts the dialog 60 pixels off the vertical centre.
		lp.y = 60;
		window.setAttributes(lp);
		window.setWindowManager(mWindowManager, null, null);
		updateVersionDialog.setCanceledOnTouchOutside(false);
		updateVersionDialog.show();
		updateVersionDialog
				.setUpdateVersionListener(new UpdateVersionClickListener() {

					@Override
					public void updateVersionClick(View v) {
						// Confirm opens the installer file directly if it already sits in
						// saveFilePath; otherwise it shows the progress dialog first and then
						// starts the download, because the progress messages need downLoadDialog
						// to exist.
						if (v.getId() == R.id.update_sure) {
							File file = new File(Constant_url.saveFilePath
									+ Constant_url.getDownLoadAppName());
							downLoadFile = file;
							if (file.exists()) {
								FileUtils.openFile(context, file);
							} else {
								// 弹出文件下载进度
								showDownLoadFileDialog();
								// versionUpdateHandler reads what 0 as progress with a "baifenbi"
								// string, 1 as done and 2 as failure.
								downLoadUtil
										.downLoadFile(
												Constant_url.downLoad_app_path,
												Constant_url.saveFilePath,
												null, versionUpdateHandler);
							}

							updateVersionDialog.dismiss();
						} else if (v.getId() == R.id.update_cancel) {
							updateVersionDialog.dismiss();
						}
					}
				});
		// Same version code means the call came only for IS_UPDATE_HTML, so the notice text is
		// shown and the confirm button and divider are hidden. A different code shows CONTENT, and
		// IS_FORCE_UPDATE equal to 2 hides cancel, leaving confirm as the only way out because
		// touching outside is already disabled.
		if (versionEntity.getVERSION_CODE().equals(
				UtilTool.getVersionCode(context))) {
			if (versionEntity.getIS_UPDATE_HTML() == 1) {
				updateVersionDialog.setContent(versionEntity.getHTMLCONTENT());
				updateVersionDialog.getmSure().setVisibility(View.GONE);
				updateVersionDialog.getmLine().setVisibility(View.GONE);
			}
		} else {
			updateVersionDialog.setContent(versionEntity.getCONTENT());
			if (versionEntity.getIS_FORCE_UPDATE() == 2) {
				updateVersionDialog.getmLine().setVisibility(View.GONE);
				updateVersionDialog.getmCancel().setVisibility(View.GONE);
			}
		}
	}

	// Serves two flows: the version result (what 4) and the installer download (what 0, 1 and 2).
	private Handler versionUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

				// downLoadDialog is non-null here because showDownLoadFileDialog always runs
				// before the download starts.
				downLoadDialog.setBaiFenBi(msg.getData().getString("baifenbi"));
			} else if (msg.what == 1) {

				Toast.makeText(context, "下载完成！", Toast.LENGTH_SHORT).show();
				// 如下载完成，打开文件，安装该程序
				if (downLoadFile.exists()) {
					FileUtils.openFile(context, downLoadFile);

				}
				downLoadDialog.dismiss();
			} else if (msg.what == 2) {
				// The failure text travels under the same "baifenbi" key that carries progress.
				Toast.makeText(context, msg.getData().getString("baifenbi"),
						Toast.LENGTH_SHORT).show();
				downLoadDialog.dismiss();
			} else if (msg.what == 4) {
				showUpdateDialog((VersionEntity) msg.obj);
			}
		}
	};
	/**
	 * 弹出下载层
	 */
	private void showDownLoadFileDialog() {
		// Reused across downloads and placed at the bottom of the screen; it cannot be dismissed
		// by touching outside, only by its cancel button or by a result message.
		if (null == downLoadDialog) {
			downLoadDialog = new DownloadDialog(context,
					R.style.popup_dialog_style);
		}
		Window window = downLoadDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);

		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		window.setWindowManager(mWindowManager, null, null);
		downLoadDialog.setCanceledOnTouchOutside(false);
		downLoadDialog.show();
		downLoadDialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling removes the task registered under the installer URL before closing
				// the dialog.
				if (v.getId() == R.id.file_download_cancel) {
					downLoadUtil
							.deleteDownLoadModel(Constant_url.downLoad_app_path);

					downLoadDialog.dismiss();
				}
			}
		});

	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		// Also looks up the recording panel views that handlerAudio and onClick toggle.
		webView = (WebView) findViewById(R.id.main_webview);
		
		// 声音录制控件
		LinearTiShi = (LinearLayout) findViewById(R.id.voice_tishi_linear);
		voice_tishi = (TextView) findViewById(R.id.voice_tishi);
		mPlayOrPause_btn = (Button) findViewById(R.id.voice_playOrPause);
		mUpload_btn = (Button) findViewById(R.id.voice_upload);
		mClose_btn = (Button) findViewById(R.id.voice_close);

		voice_recording = (TextView) findViewById(R.id.voice_recording);
		
		// 支持js
		WebSettings wvSetting = webView.getSettings();
		// JavaScript has to be enabled, or the page could neither call the app bridge nor receive
		// loadJS calls.
		wvSetting.setJavaScriptEnabled(true);
		wvSetting.setBuiltInZoomControls(false);

		//为webview设置客户端
		webView.setWebViewClient(new MyWebViewClient());
		// The chrome client turns page confirm() calls into native dialogs, and the view client
		// decides which links leave the WebView.
		webView.setWebChromeClient(new MyWebChromeClient());
		// 原生和js弟交互接口
		webView.addJavascriptInterface(new HtmlJsHandler(), "app");
		// The bridge is registered before the first load so the page can use it at once; the
		// device id goes out as the ime query parameter and is also available later through
		// getIme.
		webView.loadUrl(url+"?ime="+getPhoneIme());
		System.out.println("#####"+url+"?ime="+getPhoneIme());
	
	}

	// All three panel buttons share this activity's onClick, which tells them apart by view id.
	private void initEvent() {
		mPlayOrPause_btn.setOnClickListener(this);
		mUpload_btn.setOnClickListener(this);
		mClose_btn.setOnClickListener(this);
	}

	/**
	 * 得到手机的IME
	 */
	public String getPhoneIme() {
		// Device id from the telephony service, used both in the start URL and by the bridge's
		// getIme.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	/**
	 * 播放语音文件
	 * @param voice_url
	 */
	private void playVoiceByPath(String voice_url) {
		// Releasing the player and resetting playType to 0 makes the first press in the new dialog
		// prepare the new file instead of pausing or resuming the old one.
		if (mPlayerManager != null) {
			playType = 0;
			mPlayerManager.relase();
		}
		doPlayer(voice_url);

	}
	/**
	 * 下载文件
	 * @param downLoadMap
	 */
	private void downLoadFile(Map<String, String> downLoadMap) {
		// Requires a map, a non-empty url and a file_name that resolves inside the save folder;
		// the url is a server path appended to the portal host, and anything failing these checks
		// only gets a failure toast.
		if (downLoadMap != null && downLoadMap.get("url") != null
				&& !"".equals(downLoadMap.get("url"))
				&& isInSaveFolder(downLoadMap.get("file_name"))) {
			// One progress dialog is shared by uploads and downloads; it is reshown if hidden and
			// relabelled, and mUpdateResults closes it when either kind of transfer reports.
			if (upOrDownLoadDialog == null) {
				upOrDownLoadDialog = DialogUtil.getInstance()
						.showUpAndDownDialog(this, "正在下载...");
			} else {
				if (!upOrDownLoadDialog.isShowing()) {
					upOrDownLoadDialog.show();
				}
			}
			upOrDownLoadDialog.setLoadText("正在下载...");
			DownFileUtil.getInstance(context).downLoadFile(
					"http://portal.example" + downLoadMap.get("url"),
					downLoadMap.get("file_name"), downLoadHandler);
		} else {
			Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 判断文件名是否位于下载目录内
	 * @param fileName
	 */
	private boolean isInSaveFolder(String fileName) {
		// Checks containment by comparing canonical paths: "../x.apk" under a save folder of
		// /sdcard/larks/ resolves to /sdcard/x.apk, which lacks the /sdcard/larks/ prefix and
		// returns false.
		try {
			String basePath = new File(Constant_url.saveFilePath)
					.getCanonicalPath();
			// The trailing separator stops a sibling such as /sdcard/larks2/x from matching the
			// prefix /sdcard/larks.
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			String targetPath = new File(Constant_url.saveFilePath + fileName)
					.getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside the folder.
			return false;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler downLoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 carrying "fileName" means success and any other what means failure; both
			// outcomes close the shared progress dialog, and a success also opens the saved file
			// if it exists under saveFilePath.
			if (msg.what == 1) {
				String fileName = msg.getData().getString("fileName");
				Toast.makeText(context, fileName + "下载完成！", Toast.LENGTH_SHORT)
						.show();
				updateHandler.post(mUpdateResults);
				File downloadFile = new File(Constant_url.saveFilePath
						+ fileName);
				if (downloadFile.exists()) {
					FileUtils.openFile(context, downloadFile);
				}
			} else {
				Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
				updateHandler.post(mUpdateResults);
			}
		}
	};

	/**
	 * 文件上传handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On success the returned "filePath" is passed to the page's callBack function
			// together with the type that UtilTool.getUploadType gives for it, so the page learns
			// where the upload ended up.
			if (msg.what == 1) {
				String filePath = msg.getData().getString("filePath");
				if (filePath != null && !"".equals(filePath)) {
					Map<String, String> mapParam = new HashMap<String, String>();
					mapParam.put("type", UtilTool.getUploadType(filePath) + "");
					mapParam.put("url", filePath);
					loadJS("callBack", mapParam);
				}
				Toast.makeText(context, "上传成功！", Toast.LENGTH_SHORT).show();
				updateHandler.post(mUpdateResults);
			} else {
				Toast.makeText(context, "上传失败！", Toast.LENGTH_SHORT).show();
				updateHandler.post(mUpdateResults);
			}
		}
	};

	/**
	 * json转map
	 * @param json
	 */
	private Map<String, String> getMapForJson(String json) {
		// Gson gives null for a null or empty string, which is why callers test the map for null;
		// malformed JSON makes Gson throw instead.
		return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
		}.getType());
	}
	/**
	 * 调用拍照或图片
	 */
	private void chooseImagesByCarmeraOrPic() {
		// The dialog is built once, and later calls reshow it; the listener is attached again on
		// every call.
		if (mCameraOrPic == null) {
			mCameraOrPic = DialogUtil.getInstance().showCameraOrPicDialog(
					context);
			mCameraOrPic.setItemTextForPic();
		} else {
			mCameraOrPic.setItemTextForPic();
			mCameraOrPic.show();
		}
		mCameraOrPic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_call:
					// The camera's target path is kept in imagePath so the CAMERA_BACK result can
					// upload that file.
					imagePath = UtilTool.startCarmera(activity, CAMERA_BACK);
					mCameraOrPic.dismiss();
					break;
				case R.id.dialog_message:
					UtilTool.chooseFromPictures(activity, IMAGE_PICK);
					mCameraOrPic.dismiss();
					break;
				case R.id.dialog_cancle:
					mCameraOrPic.dismiss();
					break;

				default:
					break;
				}

			}
		});

	}
	/**
	 * 声音播放
	 * @param url
	 */
	private void doPlayer(final String url) {

		// A new dialog is created on every call, so its buttons and seek bar belong only to this
		// file.
		final PlayVoiceDailog playDialog = new PlayVoiceDailog(this,
				R.style.popup_dialog_style);

		Window win = playDialog.getWindow();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		WindowManager mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		win.setWindowManager(mWindowManager, null, null);
		playDialog.setCanceledOnTouchOutside(false);

		win.setWindowAnimations(R.style.timeselectPopAnimation);
		playDialog.show();
		playDialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.play_voice_dialog_close:
					mPlayerManager.relase();
					playDialog.dismiss();
					break;
				case R.id.voice_playbtn:
					// The first press sets up the player with the URL and the seek bar; after
					// that, presses toggle pause and resume according to playType, which
					// playerType keeps up to date.
					if (playType == 0) {
						playBtn = playDialog.playBtn;
						mPlayerManager.setVoiceValue(url, mSeekBar);
						mPlayerManager.preparePlay();

					} else if (playType == 1) {
						// While playing, the icon is switched and playback paused; the else branch
						// below resumes from paused.
						playBtn.setImageResource(R.drawable.music_start);
						mPlayerManager.playPause();
					} else {
						playBtn.setImageResource(R.drawable.music_stop);
						mPlayerManager.continuePlay();
					}
					break;

				default:
					break;
				}
			}

		});
		playDialog.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			private int progress;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mPlayerManager.mMediaPlayer != null) {
					mPlayerManager.mMediaPlayer.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progressValue, boolean fromUser) {
				if (mPlayerManager.mMediaPlayer != null) {
					// Turns the bar position into milliseconds: with a max of 100, a position of
					// 25 and a 200000 ms track this gives 50000; the seek is applied only when the
					// finger lifts.
					this.progress = progressValue * mPlayerManager.mMediaPlayer.getDuration()
							/ seekBar.getMax();
				}
			}
		});
		mSeekBar = playDialog.mSeekBar;
		// The title is the last path segment, so a URL ending in /voice/a.amr shows "a.amr".
		playDialog.setText(url.substring(url.lastIndexOf("/") + 1));

	}
	/**
	 * 分享
	 * @param shareMap
	 */
	private void doShare(Map<String, String> shareMap) {
		// The SDK is initialized on every share; file_url supplies the title link, the shared URL
		// and the site URL, and content supplies both the text and the comment.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(shareMap.get("title"));
		oks.setTitleUrl(shareMap.get("file_url"));
		oks.setText(shareMap.get("content"));
		oks.setImagePath(shareMap.get("share_image"));
		oks.setUrl(shareMap.get("file_url"));
		oks.setComment(shareMap.get("content"));// 我对此分享的评论
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareMap.get("file_url"));
		oks.show(this);
	}
	/**
	 * 上传文件
	 * @param path
	 */
	private void uploadFile(String path) {
		// A null or empty path does nothing at all; no dialog opens and the page gets no callback.
		if (path != null && !"".equals(path)) {
			if (upOrDownLoadDialog == null) {
				upOrDownLoadDialog = DialogUtil.getInstance()
						.showUpAndDownDialog(this, "正在上传...");
			} else {
				if (!upOrDownLoadDialog.isShowing()) {
					upOrDownLoadDialog.show();
				}
			}
			upOrDownLoadDialog.setLoadText("正在上传...");
			File file = new File(path);
			UploadFile.uploadFile(file, uploadHandler);
		}

	}

	/**
	 * 进度条的控制器
	 */
	final Handler updateHandler = new Handler();

	// Posted after every upload and download result to close the shared progress dialog.
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (upOrDownLoadDialog != null) {
				upOrDownLoadDialog.dismiss();
			}
		}
	};

	/**
	 * 调用js中的方法，参数以json字符串传入
	 * @param methodName
	 * @param paramter
	 */
	public void loadJS(String methodName, Map<String, String> paramter) {
		// Builds a javascript: URL: loadJS("callbackQRCode", {content=abc}) runs
		// callbackQRCode('{"content":"abc"}'), and a null map calls the function with no
		// arguments.
		String jsUrl = "javascript:" + methodName + "(";
		if (paramter != null) {
			jsUrl = jsUrl + "'" + new Gson().toJson(paramter) + "'";
		}
		jsUrl += ")";
		webView.loadUrl(jsUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK is handled, so a cancelled scan, pick or camera shot sends nothing back
		// to the page.
		if (resultCode == RESULT_OK) {
			if (requestCode == SAO_MAO_ER_WEI_MA) {
				Map<String, String> mapParam = new HashMap<String, String>();
				mapParam.put("content", data.getStringExtra("result"));
				loadJS("callbackQRCode", mapParam);

			} else if (requestCode == HUO_QU_MAP_ZUO_BIAO) {
				Map<String, String> mapParam = new HashMap<String, String>();
				mapParam.put("lat", data.getStringExtra("lat"));
				mapParam.put("lng", data.getStringExtra("lng"));
				mapParam.put("localName", data.getStringExtra("localName"));
				loadJS("callbackLocation", mapParam);

			} else if (requestCode == CAMERA_BACK) {
				// Uploads the file at the path stored when the camera was started, either by
				// startCamera or by the chooser dialog.
				uploadFile(imagePath);

			} else if (requestCode == IMAGE_PICK) {
				// Turns the picked content URI into a file path through its _data column;
				// getColumnIndexOrThrow throws if the provider has no such column.
				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				int column_index = cursor
						.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				cursor.close();
				uploadFile(path);
			} else if (requestCode == PERSON_CHECK) {
				// Reads the display name and _ID of the picked contact, then looks up that
				// contact's first phone number; a contact with no number is sent to showPhoneMsg
				// with an empty phone.
				Uri uri = data.getData();
				// 声明一个联系人的数据库ContentResolver专门用来查询
				ContentResolver cr = getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				int nameFieldColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME);
				cursor.moveToFirst();
				String contactName = cursor.getString(nameFieldColumnIndex);
				int idFieldIndex = cursor.getColumnIndex(Contacts._ID);
				int id = cursor.getInt(idFieldIndex);
				Cursor phonecursor = cr.query(Phone.CONTENT_URI, null,
						Phone.CONTACT_ID + "=?",
						new String[] { Integer.toString(id) }, null);
				cursor.close();
				boolean hasPhone = phonecursor.moveToFirst();
				int numberColumn = phonecursor.getColumnIndex(Phone.NUMBER);
				String contactPhoneNum = hasPhone ? phonecursor.getString(numberColumn) : "";
				phonecursor.close();
				Map<String, String> mapParam = new HashMap<String, String>();
				mapParam.put("username", contactName);
				mapParam.put("phone", contactPhoneNum);
				loadJS("showPhoneMsg", mapParam);

			}

		}

	}

	// Returning true tells the WebView the confirm is being handled, so the page waits until
	// confirm or cancel is called on the JsResult from a dialog button.
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			final TiShiDialog tishiDialog = DialogUtil.getInstance()
					.showTiShiDialog(context, message);
			tishiDialog
					.setOnClickTiShiDialog(new TiShiDialog.OnClickTiShiDialog() {

						@Override
						public void setOnclick() {
							result.confirm();
							tishiDialog.dismiss();
						}

						@Override
						public void setCancelClick() {
							result.cancel();
							tishiDialog.dismiss();
						}
					});
			return true;
		}
	}

	// Methods the page calls through the app object; the WebView calls them on its own background
	// thread, not the main thread.
	public class HtmlJsHandler implements HtmlJsInterface {

		@Override
		@JavascriptInterface
		public void jsForBack() {
			// Lets the page close this screen.
			finish();

		}

		@Override
		@JavascriptInterface
		public void startQRCode() {
			Intent intent = new Intent(context, CaptureActivity.class);
			startActivityForResult(intent, SAO_MAO_ER_WEI_MA);

		}

		@Override
		@JavascriptInterface
		public void startCallPhone(String parameter) {
			Map<String, String> callMap = getMapForJson(parameter);
			// Dials only when a non-empty phone value is present; otherwise a toast appears.
			if (callMap != null && callMap.get("phone") != null
					&& !"".equals(callMap.get("phone"))) {
				UtilTool.callPhoneNum(context, callMap.get("phone"));
			} else {
				Toast.makeText(context, "没有联系电话！", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		@JavascriptInterface
		public void startSendMessage(String parameter) {
			Map<String, String> sendMap = getMapForJson(parameter);
			if (sendMap != null && sendMap.get("phone") != null
					&& !"".equals(sendMap.get("phone"))) {
				UtilTool.sendMessage(context, sendMap.get("phone"));
			} else {
				Toast.makeText(context, "没有电话号码！", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		@JavascriptInterface
		public void getLocation() {
			Toast.makeText(context, "getLocation()", Toast.LENGTH_SHORT).show();

		}

		@Override
		@JavascriptInterface
		public void openLocatioon(String parameter) {
			Toast.makeText(context, "openLocatioon(String parameter)",
					Toast.LENGTH_SHORT).show();
			getMapForJson(parameter);

		}

		@Override
		@JavascriptInterface
		public String startCamera() {
			// The path is both returned to the page and stored, so the CAMERA_BACK result uploads
			// the same file.
			imagePath = UtilTool.startCarmera(activity, CAMERA_BACK);
			return imagePath;
		}

		@Override
		@JavascriptInterface
		public void openPhoto() {
			UtilTool.chooseFromPictures(activity, IMAGE_PICK);
		}

		@Override
		@JavascriptInterface
		public void chooseImage() {
			chooseImagesByCarmeraOrPic();
		}

		@Override
		@JavascriptInterface
		public void showImages(String parameter) {
			// Expects a JSON array of server paths, each prefixed with the portal host before the
			// list is handed to the image viewer.
			ArrayList<String> pathList = new Gson().fromJson(parameter,
					new TypeToken<List<String>>() {
					}.getType());
			ArrayList<String> pathUrlList = new ArrayList<String>();
			for (int i = 0; i < pathList.size(); i++) {
				pathUrlList.add("http://portal.example"
						+ pathList.get(i));
			}
			Intent intent = new Intent(context, NetPicShowActivity.class);
			intent.putStringArrayListExtra("listPath", pathUrlList);
			startActivity(intent);
		}

		/**
		 * 振动，毫秒为单位
		 */
		@Override
		@JavascriptInterface
		public void startVibrator() {
			// Vibrates for 3000 milliseconds.
			UtilTool.Vibrate(activity, 3000L);
		}

		@Override
		@JavascriptInterface
		public void openSettings() {
			UtilTool.openSettings(context);
		}

		@Override
		@JavascriptInterface
		public String checkNetWork() {
			// Returns "1" when connected and "2" otherwise.
			String  netWork="";
			if(NetConnect.isConnection()){
				netWork="1";
			}else{
				netWork="2";
			}
			return netWork;
		}

		@Override
		@JavascriptInterface
		public void checkAddressList(int type) {
			// The type is passed through unchanged; the chosen contact comes back as PERSON_CHECK.
			UtilTool.openLinkManActivity(activity, type, PERSON_CHECK);

		}

		@Override
		@JavascriptInterface
		public String checkClientIsTrue() {
			// Always returns "1"; a page can get it only when the app bridge is present.
			return "1";
		}

		@Override
		@JavascriptInterface
		public void startVoice() {
			// A second start while recording only shows a toast; otherwise the recorder is
			// prepared, and recording counts as started when wellPrepare leads handlerAudio to set
			// isRecording.
			if (isRecording) {
				Toast.makeText(context, "正在录音中...", Toast.LENGTH_SHORT).show();
			} else {

				mAudioManager.prepareAudio();
			}
		}

		@Override
		@JavascriptInterface
		public void startShare(String parameter) {
			Map<String, String> shareMap = getMapForJson(parameter);
			if (shareMap != null) {
				doShare(shareMap);
			}
		}

		@Override
		@JavascriptInterface
		public void finishVoice() {
			// A recording is kept only if it is running and has lasted at least one second;
			// finishing at 0.7 s cancels it and shows the too-short message, and both paths
			// restore the panel 2000 ms later.
			if (isRecording && !(mTime < 1)) {
				mAudioManager.release();
				totalTime = mTime;
				handlerAudio.sendEmptyMessage(3);
				handlerAudio.sendEmptyMessageDelayed(dialogDismiss, 2000);
			} else {
				mAudioManager.cancel();
				handlerAudio.sendEmptyMessage(4);
				handlerAudio.sendEmptyMessageDelayed(dialogDismiss, 2000);

			}
			// Clearing the flag ends the timer loop after its current sleep, and resetting mTime
			// lets the next recording count from zero.
			isRecording = false;
			mTime = 0;

		}

		@Override
		@JavascriptInterface
		public void saveFile(String parameter) {
			// The page passes url and file_name, which downLoadFile validates.
			Map<String, String> downLoadMap = getMapForJson(parameter);
			downLoadFile(downLoadMap);

		}

		@Override
		@JavascriptInterface
		public void playVoice(String parameter) {
			Map<String, String> playMap = getMapForJson(parameter);
			if (playMap != null) {
				// The voice_url value is a server path appended to the portal host.
				playVoiceByPath("http://portal.example"
						+ playMap.get("voice_url"));
			} else {
				Toast.makeText(context, "文件不存在！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		@JavascriptInterface
		public void loginSuccess() {
			// Saves the WebView cookies for the start page under "Cookie" in the application's
			// shared preferences after the page reports a login.
			String  cookie=CookieManager.getInstance().getCookie("http://portal.example/wechat/clientWywType.html"); 
			MyApplication.getInstance().putSharedPreferences("Cookie", cookie);
			
		}

		@Override
		@JavascriptInterface
		public String getIme() {
			return getPhoneIme();
		}

	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: and sms: links open the dialer and the messaging screen, fileId links are
			// downloaded, http links to another host open outside the app, and everything else is
			// left to the default client; true means the WebView does not load the URL itself.
			boolean handled = true;
			// ACTION_DIAL only fills in the dialer; it does not place the call.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			} else if (url.startsWith("sms:")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			} else if (url.contains("?fileId=")) {
				// After decoding, "get?fileId=12&fileName=a.pdf" becomes
				// "get#fileId=12&fileName=a.pdf", whose second part "12&fileName=a.pdf" gives the
				// save name "a.pdf"; the full original URL is what gets downloaded.
				String urls[] = URLDecoder.decode(url).replace("?", "#")
						.split("#fileId=");
				String saveName = urls[1].split("&fileName=")[1];
				if (!isInSaveFolder(saveName)) {
					Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
					return handled;
				}
				if (upOrDownLoadDialog == null) {
					upOrDownLoadDialog = DialogUtil.getInstance()
							.showUpAndDownDialog(context, "正在下载...");
				} else {
					if (!upOrDownLoadDialog.isShowing()) {
						upOrDownLoadDialog.show();
					}
				}
				upOrDownLoadDialog.setLoadText("正在下载...");
				DownFileUtil.getInstance(context).downLoadFile(url,
						saveName, downLoadHandler);
			} else if (url.startsWith("http") && !Uri.parse(ActivityByHtml.this.url)
					.getHost().equals(Uri.parse(url).getHost())) {
				// 门户以外的网页交给浏览器打开，不在带有 app 接口的 WebView 中加载
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				// The default client returns false here, so the WebView loads same-host pages and
				// other URLs itself.
				handled = super.shouldOverrideUrlLoading(view, url);
			}
			return handled;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Shown for every page start and closed in onPageFinished or onReceivedError.
			if (dialog == null) {
				dialog = DialogUtil.getInstance().showLoadDialog(context);
			} else {
				dialog.show();
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (dialog != null) {
				dialog.dismiss();
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (dialog != null) {
				dialog.dismiss();
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * 录音准备完成，开始计时
	 */
	@Override
	public void wellPrepare() {
		// Routes preparation through handlerAudio so the panel changes and the start of the timer
		// thread happen in its dispatch.
		handlerAudio.sendEmptyMessage(prepared);
	}

	/**
	 * 音频录制计时
	 */
	public Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			// Loops until isRecording is false, sending voice_change every 100 ms so the elapsed
			// seconds on screen refresh.
			while (isRecording) {
				try {
					Thread.sleep(100);
					mTime += 0.1f;
					handlerAudio.sendEmptyMessage(voice_change);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handlerAudio = new Handler() {

		// This overrides dispatchMessage instead of handleMessage, so a Runnable posted to this
		// handler would not run; only what codes should be sent.
		@Override
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case prepared:
				LinearTiShi.setVisibility(View.GONE);
				voice_recording.setVisibility(View.VISIBLE);
				// The flag must be set before the timer thread starts, or its while loop would
				// exit at once.
				isRecording = true;
				new Thread(timeRunnable).start();
				break;
			case voice_change:
				voice_recording.setText("正在录音中...("
						+ Math.round(mTime) + "s)");
				break;
			case dialogDismiss:
				LinearTiShi.setVisibility(View.VISIBLE);
				voice_recording.setVisibility(View.GONE);

				break;
			case 3:
				voice_tishi.setText("录音完成！总共" + Math.round(totalTime) + "秒");
				voice_recording.setVisibility(View.GONE);
				LinearTiShi.setVisibility(View.VISIBLE);

				break;
			case 4:
				voice_tishi.setText("时间太短，录制失败！");
				voice_recording.setVisibility(View.GONE);
				LinearTiShi.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Play and upload both act on the last file the recorder wrote; close stops playback and
		// hides the panel.
		if (v.getId() == mPlayOrPause_btn.getId()) {
			playVoiceByPath(mAudioManager.getFilePath());
		} else if (v.getId() == mUpload_btn.getId()) {
			uploadFile(mAudioManager.getFilePath());
		} else if (v.getId() == mClose_btn.getId() && mPlayerManager != null) {
			mPlayerManager.relase();
			LinearTiShi.setVisibility(View.GONE);
			voice_recording.setVisibility(View.GONE);
		}
	}

	/**
	 * 播放类型及播放按钮变化
	 */
	@Override
	public void playerType(int type) {
		// Player state 0 or 2 means now playing (playType 1, stop icon), 1 means paused (playType
		// 2, start icon), and any other value resets to nothing prepared and drops playBtn.
		if (playBtn != null) {
			if (type == 0 || type == 2) {
				playType = 1;
				playBtn.setImageResource(R.drawable.music_stop);
			} else if (type == 1) {
				playType = 2;
				playBtn.setImageResource(R.drawable.music_start);
			} else {
				playType = 0;
				mPlayerManager.relase();
				playBtn.setImageResource(R.drawable.music_start);
				playBtn = null;
			}

		}

	}

	/**
	 * 重写返回按钮
	 */
	@Override
	public void onBackPressed() {
		// A press more than 1500 ms after the last one shows the toast and steps back in the page,
		// which may itself finish; a second press within 1500 ms finishes the activity, so presses
		// at 0 s and 1.0 s exit.
		if ((System.currentTimeMillis() - mExitTime) > 1500) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			onPressBack();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	/**
	 * 将WEBURL的字截掉1->N 比较 进行跳转或退出
	 */
	private void onPressBack() {
		if (webView != null && webView.getUrl() != null) {
			// Drops the query, then compares everything from the first dot onward with the same
			// slice of the start URL: "a.b/p.html?x=1" gives ".b/p.html", and a match means this
			// is the start page, so the activity finishes instead of going back.
			String currentUrl = webView.getUrl().split("\\?")[0];
			String currentPath = currentUrl.substring(
					currentUrl.indexOf(".") , currentUrl.length());
			if (webView.canGoBack()
					&& !currentPath.equals(url.substring(
							url.indexOf(".") , url.length()))) {
				webView.goBack();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * activity关闭
	 */
	@Override
	protected void onDestroy() {
		// Stops playback, then discards an active recording or releases the recorder.
		if (mPlayerManager != null) {
			playType = 0;
			mPlayerManager.relase();
		}
		if (mAudioManager != null) {
			if (isRecording) {
				mAudioManager.cancel();
			} else {
				mAudioManager.release();
			}
		}
		super.onDestroy();
	}
}
