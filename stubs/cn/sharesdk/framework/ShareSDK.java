/*
 * initSDK does nothing here, whereas ShareSDK's own sets up the SDK for the given context.
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share service's SDK entry point: the service itself can't be had here, so
 * there is nothing to initialise.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
