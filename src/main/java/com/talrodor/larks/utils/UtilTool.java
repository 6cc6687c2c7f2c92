package com.talrodor.larks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import com.igexin.sdk.PushManager;
import com.talrodor.larks.constant.Constant_url;

import java.io.File;

public class UtilTool {

	/**
	 * 初始化个推
	 */
	public static void initGeTui(Context context) {
		PushManager.getInstance().initialize(context.getApplicationContext());
	}

	public static String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode);
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 上传类型：1 图片，2 语音，0 其他
	 */
	public static int getUploadType(String path) {
		String suffix = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
		if (suffix.matches("jpg|jpeg|png|gif|bmp")) {
			return 1;
		} else if (suffix.matches("amr|mp3|wav|aac|m4a")) {
			return 2;
		}
		return 0;
	}

	/**
	 * 拍照，返回照片路径
	 */
	public static String startCarmera(Activity activity, int requestCode) {
		File dir = new File(Constant_url.cache_path);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
		return file.getAbsolutePath();
	}

	public static void chooseFromPictures(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	public static void callPhoneNum(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phone)));
	}

	public static void sendMessage(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri
				.parse("smsto:" + phone)));
	}

	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vibrator = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

	public static void openSettings(Context context) {
		context.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	/**
	 * 选择联系人
	 */
	public static void openLinkManActivity(Activity activity, int type,
			int requestCode) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI), requestCode);
	}
}
