/*
 * Parses store details JSON for productId and price; throws JSONException if either is missing.
 */
package com.mirevik.extensions.inappurchase.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	String sku;
	String price;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		sku = o.getString("productId");
		price = o.getString("price");
	}

	public String getPrice() {
		return price;
	}
}
