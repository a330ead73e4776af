/*
 * A singleton that drives in-app billing through IabHelper and acts as every IabHelper callback.
 * setup builds the helper and starts it. On success, the helper queries inventory for every item's
 * store ID, updates item prices and consumes any owned purchases. A successful purchase is
 * consumed right away as well. Each callback then relays its result to the listener, if one is
 * set. The activity result must be passed to onActivityResult for IabHelper to handle it.
 */
package com.mirevik.extensions.inapppurchase;

import android.app.Activity;
import android.content.Intent;

import com.mirevik.extensions.inappurchase.utils.IabHelper;
import com.mirevik.extensions.inappurchase.utils.IabResult;
import com.mirevik.extensions.inappurchase.utils.Inventory;
import com.mirevik.extensions.inappurchase.utils.Purchase;
import com.mirevik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InappPurchaseHelper implements IabHelper.QueryInventoryFinishedListener,
		IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnIabSetupFinishedListener,
		IabHelper.OnConsumeMultiFinishedListener, IabHelper.OnConsumeFinishedListener {
	protected IabHelper iabHelper;
	protected Activity activity;
	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static InappPurchaseHelper instance = new InappPurchaseHelper();
	InappPurchaseListner onInappPurchaseListner;
	/**
	 * This request code goes with every purchase flow this class launches.
	 */
	private final static int InappPurchaseRequestCode = 1000;

	public interface InappPurchaseListner {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory);

		public void onIabPurchaseFinished(IabResult result, Purchase info);

		public void onIabSetupFinished(IabResult result);

		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static InappPurchaseHelper getInstance() {
		return instance;
	}

	private InappPurchaseHelper() {
	}

	public void setup(Activity _activity, String base64Key,
			List<PurchaseItem> _items,
			InappPurchaseListner _InappPurchaseListner) {
		this.activity = _activity;
		iabHelper = new IabHelper(_activity, base64Key);
		// items and the listener are stored before startSetup because onIabSetupFinished reads
		// items. Before setup, iabHelper is null and the launch methods do nothing.
		items = _items;
		this.onInappPurchaseListner = _InappPurchaseListner;
		iabHelper.startSetup(this);
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			// Store IDs are gathered in list order. An exception from the query is swallowed, and
			// the listener still gets the setup result.
			List<String> fetchIds = new ArrayList<String>();
			for (int i = 0; i < items.size(); i++)
				fetchIds.add(items.get(i).getItemStoreId());
			try {
				iabHelper.queryInventoryAsync(fetchIds, this);
			} catch (Exception e) {
			}
		}
		if (onInappPurchaseListner != null)
			onInappPurchaseListner.onIabSetupFinished(result);
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		if (result.isSuccess()) {
			if (inv != null) {
				List<Purchase> puList = new ArrayList<Purchase>();
				for (int i = 0; i < items.size(); i++) {
					// Only items the inventory has details for get a store price; the others keep
					// the price loaded from XML.
					if (inv.hasDetails(items.get(i).getItemStoreId()))
						items.get(i).updatePrice(
								inv.getSkuDetails(items.get(i).getItemStoreId()));

					if (inv.hasPurchase(items.get(i).getItemStoreId())) {
						puList.add(inv.getPurchase(items.get(i).getItemStoreId()));
					}						
				}
				// Consume owned items so they can be bought again
				if (puList.size() > 1) {
					try {
						iabHelper.consumeAsync(puList, this);
					} catch (Exception e) {
					}
				}
				// Example: 0 owned means nothing is consumed, 1 goes through the single consume,
				// and 3 go as one batch.
				if (puList.size() == 1) {
					try {
						iabHelper.consumeAsync(puList.get(0), this);
					} catch (Exception e) {
					}
				}

			}
		}
		// The listener is called even when the query failed or inv is null.
		if (onInappPurchaseListner != null)
			onInappPurchaseListner.onQueryInventoryFinished(result, inv);
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		LogUtils.d("onIabPurchaseFinished");
		if (result.isSuccess()) {
			try {
				// Only successful purchases are consumed. A failed consume call is swallowed, and
				// the listener is still told about the purchase.
				iabHelper.consumeAsync(info, this);
			} catch (Exception e) {
			}
		}
		if (onInappPurchaseListner != null)
			onInappPurchaseListner.onIabPurchaseFinished(result, info);
	}

	@Override
	public void onConsumeMultiFinished(List<Purchase> purchases,
			List<IabResult> results) {
		if (purchases != null) {
			// Pairs each purchase with the result at the same index, so results must be at least
			// as long as purchases. The listener gets one onConsumeFinished per purchase.
			for (int i = 0; i < purchases.size(); i++)
				onConsumeFinished(purchases.get(i), results.get(i));
		}
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		if (result.isSuccess()) {
		}
		if (onInappPurchaseListner != null)
			onInappPurchaseListner.onConsumeFinished(purchase, result);
	}

	/**
	 * Set by setup and null before it. The setup and inventory callbacks read it.
	 */
	List<PurchaseItem> items;

	public void launchPurchaseFlow(PurchaseItem item) {
		if (iabHelper != null) {
			try {
				iabHelper.launchPurchaseFlow(activity, item.getItemStoreId(),
						InappPurchaseRequestCode, this);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Takes a raw store ID, which does not need to match any entry in items.
	 */
	public void launchPurchaseFlow(String itemStoreID) {
		if (iabHelper != null) {
			try {
				iabHelper.launchPurchaseFlow(activity, itemStoreID,
						InappPurchaseRequestCode, this);
			} catch (Exception e) {
			}
		}
	}


	public void onActivityResult(Activity activity, int requestCode, int 
			resultCode, Intent data) {
		// Every result is passed on whatever its request code, leaving IabHelper to match it.
		if (iabHelper != null) {
			iabHelper.handleActivityResult(requestCode, resultCode, data);
		}		
	}
}
