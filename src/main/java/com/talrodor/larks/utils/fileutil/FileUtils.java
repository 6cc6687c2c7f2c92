package com.talrodor.larks.utils.fileutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

	/**
	 * 按文件类型打开文件，apk 则安装
	 */
	public static void openFile(Context context, File file) {
		String name = file.getName().trim();
		String suffix = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
		String type = "apk".equals(suffix) ? "application/vnd.android.package-archive"
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		context.startActivity(intent);
	}
}
