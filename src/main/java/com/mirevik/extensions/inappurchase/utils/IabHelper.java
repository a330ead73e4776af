/*
 * Wraps the store's billing service for one-time items. startSetup binds to the service and
 * reports whether billing is supported, and the bound service then backs queries, purchases and
 * consumes. Queries and consumes are posted to a main-looper handler and answer through listeners.
 * A purchase opens the store's buy screen and finishes only when its activity result is passed to
 * handleActivityResult. Owned and newly bought purchases both pass through verified, and every
 * outcome is an IabResult holding the store's response code.
 */
package com.mirevik.extensions.inappurchase.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Speaks to the store's billing service, version 3. A purchase whose signature fails goes no further.
 */
public class IabHelper {
	/**
	 * These are store response codes; only 0 counts as success in IabResult, and 6 also stands in
	 * for any local exception.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String ITEM_TYPE_INAPP = "inapp";
	static final int API_VERSION = 3;

	Context context;
	String signatureBase64;
	/**
	 * Null until the binding connects, and null again after a disconnect; queries, purchases and
	 * consumes need startSetup to have connected first.
	 */
	IInAppBillingService service;
	/**
	 * Posted work runs later on the main thread, not on a background thread, so the async methods
	 * return before their listeners fire.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * These two fields track the one purchase in flight: launchPurchaseFlow sets both, and
	 * handleActivityResult takes and clears the listener, so a second result for the same code is
	 * dropped.
	 */
	int requestCode;
	OnIabPurchaseFinishedListener purchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		context = ctx;
		signatureBase64 = base64PublicKey;
	}

	/**
	 * Calls the listener exactly once. It passes isBillingSupported's code when the service
	 * connects, 3 if the binder is not a billing service, 6 if the call throws, or 3 at once when
	 * bindService fails. A later disconnect clears service without telling anyone.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		ServiceConnection connection = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}

			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
				try {
					if (service != null)
						response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
				} catch (Exception e) {
					response = BILLING_RESPONSE_RESULT_ERROR;
				}
				listener.onIabSetupFinished(new IabResult(response));
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE));
	}

	/**
	 * Lists owned purchases and keeps those that verify, keyed by SKU, then fetches details for
	 * the requested SKUs. The reported code is the first non-zero one, so a failed purchase list
	 * skips the details. Any exception, a null service included, reports 6 with whatever was
	 * filled so far.
	 */
	public void queryInventoryAsync(List<String> skus, QueryInventoryFinishedListener listener) {
		handler.post(() -> {
			Inventory inv = new Inventory();
			int response;
			try {
				Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
				response = owned.getInt(RESPONSE_CODE);
				if (response == BILLING_RESPONSE_RESULT_OK) {
					List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					// Data and signatures are paired by index. A failed signature drops only that
					// purchase, and a repeated SKU keeps the last one.
					for (int i = 0; i < data.size(); i++) {
						Purchase purchase = verified(data.get(i), signatures.get(i));
						if (purchase != null)
							inv.purchases.put(purchase.getSku(), purchase);
					}
					Bundle query = new Bundle();
					query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
					Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
					response = details.getInt(RESPONSE_CODE);
					if (response == BILLING_RESPONSE_RESULT_OK)
						for (String json : details.getStringArrayList("DETAILS_LIST")) {
							SkuDetails sku = new SkuDetails(json);
							inv.details.put(sku.sku, sku);
						}
				}
			} catch (Exception e) {
				response = BILLING_RESPONSE_RESULT_ERROR;
			}
			listener.onQueryInventoryFinished(new IabResult(response), inv);
		});
	}

	/**
	 * A non-zero code from getBuyIntent goes straight to the listener with a null purchase, and
	 * nothing is stored. Otherwise the request code and listener are kept and the store's screen
	 * is started. Remote errors reach the caller as exceptions.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int _requestCode,
			OnIabPurchaseFinishedListener listener) throws Exception {
		Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
		int response = buy.getInt(RESPONSE_CODE);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response), null);
			return;
		}
		requestCode = _requestCode;
		purchaseListener = listener;
		PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
		act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
	}

	/**
	 * Ignores other request codes and calls made with no purchase pending. A cancel or a missing
	 * Intent counts as 1, an OK result without RESPONSE_CODE counts as 6, and a 0 whose signature
	 * fails becomes 6 with a null purchase. For example, RESULT_OK with code 0 and validly signed
	 * data gives success and the parsed Purchase.
	 */
	public void handleActivityResult(int _requestCode, int resultCode, Intent data) {
		if (_requestCode != requestCode || purchaseListener == null)
			return;
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		int response = BILLING_RESPONSE_RESULT_USER_CANCELED;
		if (resultCode == Activity.RESULT_OK && data != null)
			response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR);
		Purchase purchase = null;
		if (response == BILLING_RESPONSE_RESULT_OK) {
			purchase = verified(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
			if (purchase == null)
				response = BILLING_RESPONSE_RESULT_ERROR;
		}
		listener.onIabPurchaseFinished(new IabResult(response), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		handler.post(() -> listener.onConsumeFinished(purchase, consume(purchase)));
	}

	/**
	 * Consumes in list order; results match purchases by index, and one failure does not stop the
	 * rest.
	 */
	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		handler.post(() -> {
			List<IabResult> results = new ArrayList<IabResult>();
			for (Purchase purchase : purchases)
				results.add(consume(purchase));
			listener.onConsumeMultiFinished(purchases, results);
		});
	}

	/**
	 * Consumes by purchase token; any exception, a null service included, becomes 6, so this never
	 * throws.
	 */
	IabResult consume(Purchase purchase) {
		int response;
		try {
			response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
		} catch (Exception e) {
			response = BILLING_RESPONSE_RESULT_ERROR;
		}
		return new IabResult(response);
	}

	// null unless the signature checks out against the key
	Purchase verified(String json, String signature) {
		try {
			// Verifies the exact UTF-8 bytes of the JSON with SHA1withRSA against the
			// X.509-encoded key; a decode, key or JSON parse failure also yields null.
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT))));
			verifier.update(json.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? new Purchase(json) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
