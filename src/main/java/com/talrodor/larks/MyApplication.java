package com.talrodor.larks;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MyApplication extends Application {
	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	private SharedPreferences getPreferences() {
		return getSharedPreferences("larks", Context.MODE_PRIVATE);
	}

	public void putSharedPreferences(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public String getSharedPreferences(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}
}
