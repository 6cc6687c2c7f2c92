package com.talrodor.larks.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrodor.larks.MyApplication;

public class NetConnect {

	/**
	 * 当前网络是否连接
	 */
	public static boolean isConnection() {
		ConnectivityManager manager = (ConnectivityManager) MyApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
