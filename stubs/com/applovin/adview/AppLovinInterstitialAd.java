package com.applovin.adview;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad service's interstitial (not rebuilt): a plain placeholder dialog over the
 * activity.
 */
public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton("Close", null).show();
	}
}
