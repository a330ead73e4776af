package com.etrainmobilegames.ancientromancasino;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the Android host: launches the launcher activity under Robolectric, with a store
 * billing service installed and Android's log on the console. The README runs it through JUnit.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {
	public static AncientRomanCasino start(IInAppBillingService.Stub store) {
		ShadowLog.stream = System.out;
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		AncientRomanCasino activity = Robolectric.setupActivity(AncientRomanCasino.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void run() {
		start(new UnpaidBillingService(Map.of("coins_5000", "$0.99", "coins_30000", "$4.99")));
	}
}
