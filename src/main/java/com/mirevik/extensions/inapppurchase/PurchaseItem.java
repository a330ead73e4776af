/*
 * Holds one store item: its store ID, name, display price and integer value; updatePrice replaces
 * the price with the one from the store's SkuDetails.
 */
package com.mirevik.extensions.inapppurchase;

import com.mirevik.extensions.inappurchase.utils.SkuDetails;

public class PurchaseItem {
	String itemStoreId;
	String name;
	String price;
	int value;

	public String getItemStoreId() {
		return itemStoreId;
	}

	public void setItemStoreId(String _itemStoreId) {
		itemStoreId = _itemStoreId;
	}

	public void setName(String _name) {
		name = _name;
	}

	public void setPrice(String _price) {
		price = _price;
	}

	public void setValue(int _value) {
		value = _value;
	}

	public void updatePrice(SkuDetails details) {
		price = details.getPrice();
	}
}
