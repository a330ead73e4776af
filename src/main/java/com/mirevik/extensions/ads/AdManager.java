package com.mirevik.extensions.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mirevik.utils.LogUtils;

/**
 * Singleton behind AdsHelper. The publisher names the more-apps page.
 */
public class AdManager {
	public static final String LOCATION_MAIN_MENU = "main";
	static AdManager instance = new AdManager();
	Activity activity;
	String publisher;

	public interface AdSetupListener {
		public void onAdSetupFinished();
	}

	private AdManager() {
	}

	public static AdManager getInstance() {
		return instance;
	}

	public void setup(Activity _activity, String _publisher, AdSetupListener listener) {
		activity = _activity;
		publisher = _publisher;
		// The listener is called before setup returns, because nothing here waits.
		listener.onAdSetupFinished();
	}

	public void onCreate(Activity _activity) {
		activity = _activity;
	}

	public void onStart(Activity _activity) {
		activity = _activity;
	}

	public void onResume(Activity _activity) {
		activity = _activity;
	}

	public void onPause(Activity _activity) {
		activity = _activity;
	}

	public void onStop(Activity _activity) {
		activity = _activity;
	}

	public void onDestroy(Activity _activity) {
		activity = _activity;
	}

	Intent moreAppsIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher));
	}

	public void showMoreApps(String location) {
		LogUtils.d("Show more apps", "Location:" + location);
		activity.startActivity(moreAppsIntent());
	}

	public boolean isSupportMoreApps(String location) {
		return activity != null && moreAppsIntent().resolveActivity(activity.getPackageManager()) != null;
	}

	public void onBackPressed() {
	}

	public void onActivityResult(Activity _activity, int requestCode, int resultCode, Intent data) {
	}
}
