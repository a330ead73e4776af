/*
 * Parses purchase JSON for productId, used as the SKU, and purchaseToken, used to consume; a
 * missing field throws JSONException.
 */
package com.mirevik.extensions.inappurchase.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	String sku;
	String token;

	public Purchase(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		sku = o.getString("productId");
		token = o.getString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}
}
