/*
 * Bridges native code and billing. launchPurchaseFlow posts to the handler from init, which starts
 * the purchase through the singleton. inAppPurchaseSuccess calls the native callback directly on
 * the calling thread through the static instance. init keeps only the handler.
 */
package com.mirevik.extensions.inapppurchase;

import android.app.Activity;
import android.os.Handler;

import com.mirevik.utils.LogUtils;

public class InappPurchaseHelperJNI {
	static Handler handler;
	static InappPurchaseHelperJNI jniHelper = new InappPurchaseHelperJNI();

	public static void init(Activity _activity, Handler _handler) {
		handler = _handler;
	}

	public native void nativeInAppPurchaseSuccess(String itemStoreID);

	public static void launchPurchaseFlow(final String itemStoreID) {
		handler.post(new Runnable() {
			public void run() {
				LogUtils.d("launchPurchaseFlow:",itemStoreID);
				InappPurchaseHelper.getInstance().launchPurchaseFlow(itemStoreID);
			}
		});
	}
	
	public static void inAppPurchaseSuccess(String productId){
		LogUtils.d("launchPurchaseFlow Finished:",productId);
		jniHelper.nativeInAppPurchaseSuccess(productId);		
	}
}
