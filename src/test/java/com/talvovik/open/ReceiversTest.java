/*
 * Tests the receivers for outgoing calls and boot. A dialed number equal to the saved or default
 * dial code is swallowed and opens the app; other numbers pass through unchanged.
 */
package com.talvovik.open;

import static com.talvovik.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvovik.privatecontacts.registro_chiamate;
import com.talvovik.service.ServicePromotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private String resultData;

	/**
	 * Dials a number as the phone does: an ordered broadcast that DialToEnter may abort. Gives the
	 * number that goes out as a call, null when none does.
	 */
	private String dial(String number) {
		// Reset so a value from an earlier dial cannot pass for this one. The final receiver runs
		// after all the others and records the result data left for the call.
		resultData = null;
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		app().sendOrderedBroadcast(call, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				resultData = getResultData();
			}
		}, null, Activity.RESULT_OK, number, null);
		idle();
		return resultData;
	}

	@Test
	public void defaultDialCodeWithSpacesOpensThePinAndCancelsTheCall() {
		assertNull(dial("12 34"));
		Intent next = started();
		assertEquals(pinFake.class.getName(), next.getComponent().getClassName());
		// Spaces are ignored when the number is compared with 1234. The start needs
		// FLAG_ACTIVITY_NEW_TASK because it comes from a receiver, not an activity.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		assertEquals("5551234", dial("5551234"));
		assertNull(started());
	}

	@Test
	public void savedDialCodeAndFastStartChooseWhatOpens() {
		// With a saved code, the default 1234 dials normally. fast_start "ok" opens the call log
		// directly instead of the PIN screen.
		prefs().edit().putString("dialnumber", "98765").putString("fast_start", "ok").commit();

		assertEquals("1234", dial("1234"));
		assertNull(started());
		assertNull(dial("98765"));
		assertEquals(registro_chiamate.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void bootStartsThePromotionService() {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(ServicePromotion.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}
}
