/*
 * Wraps Android Log: i and e write under one fixed tag while ENABLE is true; the Class overload
 * tags with "media_" plus the simple class name and ignores ENABLE.
 */
package com.talrodor.larks.utils;

import android.util.Log;

public class LogUtils {
	// 日志过滤的tag
	private static final String TAG = "云雀运维";
	// 是否输出日志
	private static final boolean ENABLE = true;

	public static void i(String msg) {
		if (ENABLE) {
			Log.i(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (ENABLE) {
			Log.e(TAG, msg);
		}
	}
	
	public static void i(Class<?> cls, String msg) {
		Log.i("media_" + cls.getSimpleName(), msg);
	}
}
