/*
 * Collects the server endpoint strings and local storage folders the app uses, built by appending
 * paths to one base address.
 */
package com.talrodor.larks.constant;

import android.os.Environment;

public class Constant_url {

	// 项目路径
	public final static String URL = "http://api.example";
	// 登录地址
	public final static String login = URL + "/wechat/clientWywType.html";
	// 上传文件路径
	public final static String URL_FILEUPLOAD = URL + "/test/upload.html";
	// 上传位置信息路径
	public final static String URL_LOCATION = URL
			+ "/wechat/userlocation/saveUserLocation.html";
	// 检测版本
	public final static String checkVersion = URL + "/loginInter/sysversion.html";
	
	public final static String downLoad_app_path = "http://files.example"
			+ "/upload/app/client.apk";
	// 下载文件保存路径
	public final static String saveFilePath = Environment
			.getExternalStorageDirectory().getPath()
			+ "/com.talrodor.larks/download/";
	/**
	 * Returns the text after the last slash of the download path, here "client.apk". With no
	 * slash, lastIndexOf gives -1, so the whole string is returned.
	 */
	public static String getDownLoadAppName(){
		return downLoad_app_path.substring(downLoad_app_path.lastIndexOf("/") + 1);
	}

	// 缓存路径地址
	public final static String cache_path = Environment
			.getExternalStorageDirectory().getPath()
			+ "/com.talrodor.larks/cache/";

	// 错误日志路径
	public final static String crash_log_path = Environment
			.getExternalStorageDirectory().getPath()
			+ "/com.talrodor.larks/crashlog/";

}
