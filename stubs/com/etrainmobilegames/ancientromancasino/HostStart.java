/*
 * Starts the AncientRomanCasino activity under Robolectric with the given billing stub bound as
 * the in-app billing service, then runs queued main-looper tasks; NativeGame records purchased
 * item IDs.
 */
package com.etrainmobilegames.ancientromancasino;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;
import com.mirevik.extensions.inapppurchase.InappPurchaseHelperJNI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the Android host: starts the launcher under Robolectric over a billing service.
 * NativeGame stands in for the game's native side.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {
	@Implements(InappPurchaseHelperJNI.class)
	public static class NativeGame {
		public static final List<String> received = new ArrayList<String>();

		@Implementation
		protected void nativeInAppPurchaseSuccess(String itemStoreID) {
			received.add(itemStoreID);
		}
	}

	public static ActivityController<AncientRomanCasino> start(IInAppBillingService.Stub store) {
		ShadowLog.stream = System.out;
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		ActivityController<AncientRomanCasino> controller = Robolectric.buildActivity(AncientRomanCasino.class).setup();
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() {
		start(new UnpaidBillingService(Map.of()));
	}
}
