/*
 * Tests the PIN screen that guards the app: what its first start stores and shows, when the field
 * is prefilled, and where a right or wrong PIN leads. Prefs, database and started intents all come
 * through Host.
 */
package com.talvovik.open;

import static com.talvovik.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.talvovik.hcalls.R;
import com.talvovik.privatecontacts.database;
import com.talvovik.privatecontacts.registro_chiamate;
import com.talvovik.service.ServicePromotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

	private final ComponentName pinComponent = new ComponentName(app(), pin.class);

	@Test
	public void firstStartStoresDefaultsAndSamplesOnceShowsTermsAndHidesTheIcon() {
		pin screen = open(pin.class);

		// The first start writes the default PIN 0000 and dial code 1234. It also shows the terms
		// dialog, disables this component to hide the launcher icon, and starts ServicePromotion.
		assertEquals("0000", prefs().getString("pin", null));
		assertEquals("1234", prefs().getString("dialnumber", null));
		assertTrue(dialog().isShowing());
		assertEquals(app().getString(R.string.terms_of_use), shadowOf(dialog()).getMessage());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app().getPackageManager().getComponentEnabledSetting(pinComponent));
		assertEquals(ServicePromotion.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals("0000", ((EditText) screen.findViewById(R.id.pin_valore1)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pin_hint_dialnumber).getVisibility());

		// Dismissing first matters. dialog() returns the latest dialog, so after the second start
		// isShowing is false only if that start opened none.
		dialog().dismiss();
		open(pin.class);
		database db = db();
		// Five sample contacts and five calls after two starts mean the samples were not added
		// twice. getChiamata_filtrata with an empty filter counts every call.
		assertEquals(5, db.getAllContatti().getCount());
		assertEquals(5, db.getChiamata_filtrata("").getCount());
		db.close();
		assertFalse(dialog().isShowing());
		assertEquals(ServicePromotion.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void fieldIsMaskedOnceEitherDefaultChanges() {
		open(pin.class);
		prefs().edit().putString("dialnumber", "4321").commit();
		// Once the dial code differs from 1234, the PIN is no longer shown: the field is empty and
		// masked as a password, and the dial-code hint is gone.
		pin screen = open(pin.class);

		EditText field = screen.findViewById(R.id.pin_valore1);
		assertEquals("", field.getText().toString());
		assertTrue((field.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
		assertEquals(View.GONE, screen.findViewById(R.id.pin_hint_dialnumber).getVisibility());
	}

	@Test
	public void rightPinOpensTheCallLogAndWrongPinStays() {
		pin screen = open(pin.class);
		EditText field = screen.findViewById(R.id.pin_valore1);

		// The spaces around 0000 are accepted. The call log starts without the daInterno extra,
		// which RegistroChiamateTest treats as an open from outside, and the PIN screen finishes.
		field.setText(" 0000 ");
		tap(screen, "OK");
		Intent next = started();
		assertEquals(registro_chiamate.class.getName(), next.getComponent().getClassName());
		assertNull(next.getStringExtra("daInterno"));
		assertTrue(screen.isFinishing());

		pin again = open(pin.class);
		((EditText) again.findViewById(R.id.pin_valore1)).setText("9999");
		tap(again, "OK");
		assertEquals(app().getString(R.string.pin_errato), ShadowToast.getTextOfLatestToast());
		assertNull(started());
		assertFalse(again.isFinishing());
	}

	@Test
	public void buttonShowsTheLauncherIconAgain() {
		pin screen = open(pin.class);
		tap(screen, "Show the app icon");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app().getPackageManager().getComponentEnabledSetting(pinComponent));
	}
}
