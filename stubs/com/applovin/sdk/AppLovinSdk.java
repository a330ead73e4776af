package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's SDK: it only logs.
 */
public class AppLovinSdk {
	public static void initializeSdk(Context context) {
		Log.i("AppLovinSdk", "initializeSdk");
	}
}
