package com.mirevik.utils;

import android.util.Log;

public class LogUtils {
	static final String TAG = "LogUtils";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
