/*
 * Holds a query's result: SKU details and verified owned purchases, each keyed by SKU and filled
 * by IabHelper; an unknown SKU gives false or null.
 */
package com.mirevik.extensions.inappurchase.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
	Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public boolean hasDetails(String sku) {
		return details.containsKey(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
