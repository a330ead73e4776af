package com.mirevik.extensions.inapppurchase;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side under Robolectric: receives nativeInAppPurchaseSuccess and
 * records the product ids.
 */
@Implements(InappPurchaseHelperJNI.class)
public class ShadowInappPurchaseHelperJNI {
	public static final List<String> received = new ArrayList<String>();

	@Implementation
	protected void nativeInAppPurchaseSuccess(String itemStoreID) {
		Log.i("native", "nativeInAppPurchaseSuccess " + itemStoreID);
		received.add(itemStoreID);
	}
}
