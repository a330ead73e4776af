/*
 * Debug logging; the one-argument form uses the fixed tag LogUtils.
 */
package com.mirevik.utils;

import android.util.Log;

public class LogUtils {
	public static void d(String msg) {
		Log.d("LogUtils", msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
