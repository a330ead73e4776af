package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the ad service's SDK: nothing to set up.
 */
public class AppLovinSdk {
	public static void initializeSdk(Context context) {
	}
}
