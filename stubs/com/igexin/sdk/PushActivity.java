package com.igexin.sdk;

import android.app.Activity;

/**
 * Stand-in for the push service's activity that a notification opens; plain.
 */
public class PushActivity extends Activity {
}
