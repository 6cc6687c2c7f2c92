/*
 * initialize only logs here, whereas the push SDK's own starts its push service.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push service's client: the push server can't be had here, so initialize only
 * notes the call; nothing is received.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		Log.i("PushManager", "initialize " + context.getPackageName());
	}
}
