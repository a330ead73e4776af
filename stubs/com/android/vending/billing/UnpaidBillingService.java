package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the store's billing service, answering unpaid: nothing owned, every buy declined.
 */
public class UnpaidBillingService extends IInAppBillingService.Stub {
	final Map<String, String> prices;
	protected final ArrayList<String> owned = new ArrayList<String>(), signatures = new ArrayList<String>();

	public UnpaidBillingService(Map<String, String> _prices) {
		prices = _prices;
	}

	protected static Bundle answer(int response) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", response);
		return bundle;
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> list = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
			if (prices.containsKey(sku))
				list.add("{\"productId\":" + JSONObject.quote(sku) + ",\"price\":" + JSONObject.quote(prices.get(sku)) + "}");
		Bundle bundle = answer(0);
		bundle.putStringArrayList("DETAILS_LIST", list);
		return bundle;
	}

	// 1: cancelled
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		return answer(1);
	}

	/**
	 * Ignores the continuation token and never returns one, so all owned items come in one answer;
	 * the store's service can split them across pages.
	 */
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = answer(0);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	// 8: not owned
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return 8;
	}
}
