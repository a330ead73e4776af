/*
 * Forwards each Activity lifecycle call to the AdManager singleton and keeps the latest activity
 * it is given. It also starts the AppLovin SDK in onCreate and opens and closes the Flurry session
 * in onStart and onStop. show() decides by location string whether to display an AppLovin
 * interstitial on the stored activity, so setup or a lifecycle call must run before show.
 */
package com.mirevik.extensions.ads;

import android.app.Activity;
import android.content.Intent;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.mirevik.utils.LogUtils;
import com.etrainmobilegames.ancientromancasino.R;
import com.flurry.android.FlurryAgent;

public class AdsHelper {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null; the private
	 * constructor blocks other instances.
	 */
	static AdsHelper instance = new AdsHelper();
	/**
	 * Null until setup or a lifecycle method runs; each of them overwrites it, and show() displays
	 * interstitials on it.
	 */
	Activity activity;
	
	private AdsHelper() {
	}

	public static AdsHelper getInstance() {
		return instance;
	}
	
	public void setup(Activity _activity,String publisher,AdManager.AdSetupListener listener) {
		activity = _activity;
		AdManager.getInstance().setup(_activity,publisher,listener);
	}
	
	public void onCreate(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onCreate(_activity);
		AppLovinSdk.initializeSdk(_activity);
	}

	public void onStart(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onStart(_activity);
		// The session key comes from the app's string resources.
		FlurryAgent.onStartSession(_activity, _activity.getString(R.string.fluryid));
	}
	
	public void onStop(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onStop(_activity);
		FlurryAgent.onEndSession(_activity);
	}
	
	public void onResume(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onResume(_activity);
	}
	
	public void onPause(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onPause(_activity);
	}

	public void onDestroy(Activity _activity){
		activity = _activity;
		AdManager.getInstance().onDestroy(_activity);
	}

	// Counts "spins/deals" requests; every 8th one shows an interstitial
	int countAds = 0;
	public void show(String location){
		LogUtils.d("Show ad","Location:" + location);
		// Both checks ignore case and are called on the literal, so a null location matches
		// neither and shows nothing.
		if("main".equalsIgnoreCase(location)){
			AppLovinInterstitialAd.show(activity);
		}

		if("spins/deals".equalsIgnoreCase(location)){
			countAds++;
			// Trace: calls 1 to 7 only increment; call 8 gives 8 % 8 == 0 and shows; the next show
			// is on call 16. The counter is never reset.
			if((countAds % 8) == 0){
				AppLovinInterstitialAd.show(activity);
			}
		}
	}

	public void logEvent(String event){
		FlurryAgent.logEvent(event);
	}

	public void onBackPressed(){
		AdManager.getInstance().onBackPressed();
	}
	
	public void showMoreApps(String location){
		AdManager.getInstance().showMoreApps(location);
	}

	/**
	 * Unlike the lifecycle methods, this does not update the stored activity.
	 */
	public void onActivityResult(Activity _activity, int requestCode,
			int resultCode, Intent data) {		
		AdManager.getInstance().onActivityResult(_activity, requestCode, resultCode, data);
	}
	
}
