package com.mirevik.extensions.inapppurchase;

import static com.etrainmobilegames.ancientromancasino.HostStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.UnpaidBillingService;
import com.etrainmobilegames.ancientromancasino.AncientRomanCasino;
import com.etrainmobilegames.ancientromancasino.HostStart;
import com.mirevik.extensions.ads.AdsHelper;
import com.mirevik.extensions.ads.AdsHelperJNI;
import com.mirevik.extensions.gameservice.GameServiceHelperJNI;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
	static KeyPair keys;
	/**
	 * A static list shared across tests, so tests that check it clear it first.
	 */
	List<String> received = HostStart.NativeGame.received;
	/**
	 * A field initializer starts an activity over an unpaid store before every test; startPaid
	 * replaces it.
	 */
	ActivityController<AncientRomanCasino> controller = HostStart.start(new UnpaidBillingService(Map.of()));
	AncientRomanCasino activity = controller.get();

	// "!sku": owned, signed over another purchase
	static class PaidStore extends UnpaidBillingService {
		/**
		 * Only coins_5000 has a price ($1.99). For "!coins_30000", the owned list gets
		 * coins_30000, but the signature covers the JSON for "!coins_30000", so verification drops
		 * it.
		 */
		PaidStore(String... skus) throws Exception {
			super(Map.of("coins_5000", "$1.99"));
			// Generated once and kept static, so signatures made in any test match the key passed
			// to setup.
			if (keys == null)
				keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			for (String sku : skus) {
				owned.add(json(sku.replace("!", "")));
				signatures.add(sign(json(sku)));
			}
		}

		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			// Answers 0 with an immutable PendingIntent, so launchPurchaseFlow goes on to
			// startIntentSenderForResult.
			Bundle bundle = answer(0);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			// Every consume succeeds, so each owned or bought item reaches the native side.
			return 0;
		}
	}

	static String json(String sku) {
		// The token equals the SKU; for example, json("coins_5000") gives
		// {"productId":"coins_5000","purchaseToken":"coins_5000"}.
		return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + sku + "\"}";
	}

	static String sign(String json) throws Exception {
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(json.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(signer.sign());
	}

	/**
	 * Starts a fresh activity over PaidStore, clears received, and reruns setup with the generated
	 * public key and the current items, because the activity's own setup used the key from
	 * resources. Then idle runs whatever setup posted.
	 */
	void startPaid(String... owned) throws Exception {
		activity = HostStart.start(new PaidStore(owned)).get();
		received.clear();
		InappPurchaseHelper.getInstance().setup(activity, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()),
				InappPurchaseHelper.getInstance().items, activity);
		idle();
	}

	@Test
	public void startJoinsBannerGameServiceAndBack() {
		// The content view leads to the activity's FrameLayout, and its first child is the AdView
		// banner.
		View banner = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		AdsHelperJNI.hideBannerAds();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		AdsHelperJNI.showBannerAds();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		GameServiceHelperJNI.submitScore("board", "10");
		idle();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void interstitialsByLocation() {
		AdsHelperJNI.showAds();
		AdsHelperJNI.showFreeApps("lobby");
		// After the plain showAds and showFreeApps, one dialog is shown. The first seven
		// Spins/Deals calls add none, and the eighth, checked after the loop, adds the second.
		for (int i = 1; i <= 8; i++) {
			idle();
			assertEquals(1, ShadowDialog.getShownDialogs().size());
			AdsHelperJNI.showAds("Spins/Deals");
		}
		idle();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void moreAppsOpenThePublishersStorePage() {
		// Returns 0 while nothing resolves the market intent; registering a resolver for the
		// started intent makes it 1.
		assertEquals(0, AdsHelperJNI.isSupportMoreApps("main"));
		AdsHelperJNI.showMoreApps();
		idle();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://search?q=pub:PUBLISHER_NAME", page.getDataString());
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, ShadowResolveInfo.newResolveInfo("", ""));
		assertEquals(1, AdsHelperJNI.isSupportMoreApps("main"));
	}

	@Test
	public void analyticsSessionAndEvents() {
		AdsHelperJNI.logEvent("spin");
		idle();
		AdsHelper.getInstance().logEvent("win");
		// Pausing and stopping ends the session; events from the bridge and from AdsHelper appear
		// in call order between start and end.
		controller.pause().stop();
		assertEquals("[onStartSession FLURRY_API_KEY, logEvent spin, logEvent win, onEndSession]",
				ShadowLog.getLogsForTag("FlurryAgent").stream().map(l -> l.msg).toList().toString());
	}

	@Test
	public void exitFinishes() {
		AdsHelperJNI.exit();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setupLoadsItemsCopiesPricesAndConsumesWhatIsOwned() throws Exception {
		// With coins_30000 owned, the first item takes the store price $1.99, the second has value
		// 30000, and the owned item is consumed and reported. In the second setup, coins_30000's
		// signature fails, so only coins_5000 and coins_75000 are reported, in store order.
		startPaid("coins_30000");
		List<PurchaseItem> items = InappPurchaseHelper.getInstance().items;
		assertEquals("$1.99", items.get(0).price);
		assertEquals(30000, items.get(1).value);
		assertEquals(List.of("coins_30000"), received);
		startPaid("coins_5000", "!coins_30000", "coins_75000");
		assertEquals(List.of("coins_5000", "coins_75000"), received);
	}

	@Test
	public void purchaseReachesTheGame() throws Exception {
		startPaid();
		InappPurchaseHelperJNI.launchPurchaseFlow("coins_75000");
		idle();
		// Replays the store screen's answer for the request code that launchPurchaseFlow used,
		// signed with the test key.
		shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
				Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
						json("coins_75000")).putExtra("INAPP_DATA_SIGNATURE", sign(json("coins_75000"))));
		idle();
		assertEquals(List.of("coins_75000"), received);
	}

	@Test
	public void unpaidStoreDeclinesTheBuy() {
		received.clear();
		InappPurchaseHelperJNI.launchPurchaseFlow("coins_5000");
		idle();
		assertTrue(received.isEmpty());
		assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.equals("Purchase: response 1")));
	}
}
