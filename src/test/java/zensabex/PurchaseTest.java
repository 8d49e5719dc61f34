package zensabex;

import static com.talvovik.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.vending.billing.util.IabHelper;
import com.talvovik.bill.control.MCrypt;
import com.talvovik.hcalls.R;
import com.talvovik.privatecontacts.registro_chiamate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import utils.Navigator;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static registro_chiamate callLog() {
		return open(registro_chiamate.class, fromInside());
	}

	/** Taps the call log's buy button and hands the purchase screen's result back to the call log. */
	private static void buy() {
		registro_chiamate log = callLog();
		log.findViewById(R.id.welcome_buy_pro_version).performClick();
		// The buy button must start the purchase screen for a result, with
		// Navigator.REQUEST_ITEM_PURCHASE as the request code.
		ShadowActivity.IntentForResult request = shadowOf(log).getNextStartedActivityForResult();
		assertEquals(Navigator.REQUEST_ITEM_PURCHASE, request.requestCode);

		PurchaseProVesionActivity purchase = Robolectric.buildActivity(PurchaseProVesionActivity.class,
				request.intent).setup().get();
		idle();
		assertTrue(purchase.isFinishing());
		shadowOf(log).receiveResult(request.intent, shadowOf(purchase).getResultCode(),
				shadowOf(purchase).getResultIntent());
	}

	private static boolean offersPro() {
		RoboMenu menu = new RoboMenu(app());
		callLog().onCreateOptionsMenu(menu);
		// Pro is on offer while the menu holds an item with id 1.
		return menu.findItem(1) != null;
	}

	@Test
	public void unpaidPurchaseFailsAndTheAppStaysFree() {
		buy();
		assertEquals("Failed to purchase Item", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("premium"));
		assertTrue(offersPro());
	}

	@Test
	public void paidOrOwnedItemIsStoredEncryptedAndMakesTheAppPro() {
		for (int answer : new int[] { IabHelper.BILLING_RESPONSE_RESULT_OK,
				IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED }) {
			// The preferences are cleared so that each answer starts from a free app.
			prefs().edit().clear().commit();
			IabHelper.answerNextPurchase(answer);
			buy();
			assertEquals("Item Purchased yet", ShadowToast.getTextOfLatestToast());
			// The default 'ok' makes a missing key fail the next assert. The stored value must be
			// the encryption of 'ok', not 'ok' itself.
			String stored = prefs().getString("premium", "ok");
			assertNotEquals("ok", stored);
			assertEquals("ok", new MCrypt(app()).decripta(stored));
		}

		registro_chiamate pro = callLog();
		// A pro call log hides the three banners and the buy button.
		for (int banner : new int[] { R.id.ban1, R.id.ban2, R.id.ban3, R.id.welcome_buy_pro_version }) {
			assertEquals(View.INVISIBLE, pro.findViewById(banner).getVisibility());
		}
		assertFalse(offersPro());
	}

	@Test
	public void storedNoIsNotPro() {
		// An encrypted 'no' still leaves pro on offer, so the stored value counts, not just the
		// key's presence.
		prefs().edit().putString("premium", new MCrypt(app()).cripta("no")).commit();
		assertTrue(offersPro());
	}
}
