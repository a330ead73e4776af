package com.applovin.adview;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad service's interstitial: a placeholder dialog.
 */
public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton("Close", null).show();
	}
}
