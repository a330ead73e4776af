/*
 * Static entry points for native code. Each call that touches ads, banners or analytics posts a
 * Runnable to the handler given to init, so the work runs on that handler's thread instead of the
 * caller's. init must therefore come before any posting method. isSupportMoreApps instead answers
 * at once on the calling thread, and exit finishes the stored activity through runOnUiThread.
 */
package com.mirevik.extensions.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;

public class AdsHelperJNI {
	static Handler handler;
	protected AdsHelperJNI(){
		
	}
	static Activity activity;
	/**
	 * Banner view set by setAdView. The hide and show methods check it for null inside the
	 * runnable, so calls made before it is set do nothing.
	 */
	static AdView adView;
	
	public static void init(Activity _activity,Handler _handler){
		activity = _activity;
		handler = _handler;
	}
	
	public static void setAdView(AdView adView) {
		AdsHelperJNI.adView = adView;
	}
	
	
	/**
	 * The no-argument form uses AdManager.LOCATION_MAIN_MENU as its location.
	 */
	public static void showAds(){
		handler.post(new Runnable(){
			public void run(){
				AdsHelper.getInstance().show(AdManager.LOCATION_MAIN_MENU);
			}
		});
	}
	
	public static void showAds(final String location){
		handler.post(new Runnable(){
			public void run(){
				AdsHelper.getInstance().show(location);
			}
		});
	}
	
	public static void hideBannerAds(){	
		Log.d("showBannerAds", "hideBannerAds");
		handler.post(new Runnable(){
			public void run(){				
				if(adView != null){
					adView.setVisibility(View.GONE);
				}
			}
		});		
	}
	
	public static void showBannerAds(){	
		Log.d("showBannerAds", "Show Barnner Ads");
		handler.post(new Runnable(){
			public void run(){				
				if(adView != null){
					adView.setVisibility(View.VISIBLE);
				}
			}
		});		
	}
	
	public static void showMoreApps(){
		Log.d("showMoreApps", "showMoreApps");
		handler.post(new Runnable(){
			public void run(){				
				AdsHelper.getInstance().showMoreApps(AdManager.LOCATION_MAIN_MENU);
			}
		});
	}
	
	public static void showMoreApps(final String location){
		Log.d("showMoreApps", "showMoreApps");
		handler.post(new Runnable(){
			public void run(){				
				AdsHelper.getInstance().showMoreApps(location);
			}
		});
	}
	
	/**
	 * Routes to the same AdsHelper.show as showAds, so free apps and ads share the location rules
	 * there.
	 */
	public static void showFreeApps() {
		Log.d("showFreeApps", "showFreeApps");
		handler.post(new Runnable(){
			public void run(){				
				AdsHelper.getInstance().show(AdManager.LOCATION_MAIN_MENU);
			}
		});		
	}
	
	public static void showFreeApps(final String location) {
		Log.d("showFreeApps", "showFreeApps");
		handler.post(new Runnable(){
			public void run(){				
				AdsHelper.getInstance().show(location);
			}
		});		
	}
	
	/**
	 * Reports the boolean as an int, 1 for true and 0 for false.
	 */
	public static int isSupportMoreApps(String location) {
		return AdManager.getInstance().isSupportMoreApps(location)?1:0;
	}
	
	public static void logEvent(final String event){
		Log.d("Log Events:", event);
		handler.post(new Runnable(){
			public void run(){
				FlurryAgent.logEvent(event);
			}
		});
	}
	
	/**
	 * Finishes the activity passed to init, on the UI thread, whatever thread calls this.
	 */
	public static void exit(){
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				activity.finish();
			}
		});		
	}
}
