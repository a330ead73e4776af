/*
 * Hosts the game in a single activity. On creation it gives one main-looper handler to the ad,
 * purchase and game-service JNI bridges, places an AdView banner at the bottom of a FrameLayout,
 * and then sets up ads with the publisher name and billing with the base64 key and the items in
 * store_items.xml. Lifecycle callbacks are forwarded to AdsHelper, and activity results go to both
 * ads and billing. The activity listens to both setups. Billing callbacks are only logged, except
 * a successful consume, which sends the SKU to the native game.
 */
package com.etrainmobilegames.ancientromancasino;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.mirevik.extensions.ads.AdManager;
import com.mirevik.extensions.ads.AdsHelper;
import com.mirevik.extensions.ads.AdsHelperJNI;
import com.mirevik.extensions.gameservice.GameServiceHelperJNI;
import com.mirevik.extensions.inapppurchase.InappPurchaseHelper;
import com.mirevik.extensions.inapppurchase.InappPurchaseHelperJNI;
import com.mirevik.extensions.inapppurchase.PurchaseItemStore;
import com.mirevik.extensions.inappurchase.utils.IabResult;
import com.mirevik.extensions.inappurchase.utils.Inventory;
import com.mirevik.extensions.inappurchase.utils.Purchase;
import com.mirevik.utils.LogUtils;

public class AncientRomanCasino extends Activity implements InappPurchaseHelper.InappPurchaseListner,
		AdManager.AdSetupListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The three bridges share this handler, so anything posted to it runs on the UI thread.
		Handler handler = new Handler(Looper.getMainLooper());
		AdsHelperJNI.init(this, handler);
		InappPurchaseHelperJNI.init(this, handler);
		GameServiceHelperJNI.init(this, handler);

		FrameLayout layout = new FrameLayout(this);
		AdView adView = new AdView(this);
		// MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM give a full-width banner at
		// its own height along the bottom edge.
		layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);
		// The bridge receives the same view that is already attached to the layout.
		AdsHelperJNI.setAdView(adView);

		AdsHelper.getInstance().setup(this, getString(R.string.publisher), this);
		AdsHelper.getInstance().onCreate(this);
		// Billing is set up last and reports every callback to this activity.
		InappPurchaseHelper.getInstance().setup(this, getString(R.string.base64key),
				PurchaseItemStore.loadStoreItems(this, "store_items.xml"), this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdsHelper.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsHelper.getInstance().onResume(this);
	}

	/**
	 * Pause, stop and destroy notify ads before calling super, while start and resume notify them
	 * after super.
	 */
	@Override
	protected void onPause() {
		AdsHelper.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		AdsHelper.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AdsHelper.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		AdsHelper.getInstance().onBackPressed();
		// super still runs after the ads hook, so back finishes the activity.
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AdsHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
		// Ads and billing both receive every result, whatever its request code.
		InappPurchaseHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onAdSetupFinished() {
		LogUtils.d("Ads set up");
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		LogUtils.d("Billing setup: " + result);
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		LogUtils.d("Inventory: " + result);
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		LogUtils.d("Purchase: " + result);
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		LogUtils.d("Consume: " + result);
		if (result.isSuccess())
			InappPurchaseHelperJNI.inAppPurchaseSuccess(purchase.getSku());
	}
}
