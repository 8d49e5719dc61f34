/*
 * Robolectric tests that drive the app's screens through their views and check what they store in
 * the shared preferences, which toast they show last and which activity they start. Configurazione
 * is tested for how it checks, trims and saves the dial code and PIN, and for its fast-start box.
 * TermsOfUse is tested for its see-through background and close button, a table of buttons for
 * where each one leads, and nota for the date texts it builds from a millisecond timestamp.
 */
package com.talvovik.privatecontacts;

import static com.talvovik.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvovik.hcalls.R;
import com.talvovik.host.AddressBookProvider;
import com.talvovik.host.WallpaperShadow;
import com.talvovik.import_contacts.VisualizzaRubrica;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import utils.Navigator;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Fills the dial-code and PIN fields and taps Update; callers read the outcome from the latest
	 * toast and the stored preferences.
	 */
	private static void update(Configurazione screen, String dialCode, String pin) {
		((EditText) screen.findViewById(R.id.configurazione_valore2)).setText(dialCode);
		((EditText) screen.findViewById(R.id.configurazione_valore4)).setText(pin);
		tap(screen, "Update");
	}

	@Test
	public void configurationChecksAndSavesDialCodeAndPin() {
		// The seeded values must show up in the two fields when the screen opens.
		prefs().edit().putString("dialnumber", "1234").putString("pin", "0000").commit();
		Configurazione screen = open(Configurazione.class);
		assertEquals("1234", ((EditText) screen.findViewById(R.id.configurazione_valore2)).getText().toString());
		assertEquals("0000", ((EditText) screen.findViewById(R.id.configurazione_valore4)).getText().toString());

		// ' 123 ' has only three digits once trimmed, so the latest toast is the four-number code
		// one.
		update(screen, " 123 ", "");
		assertEquals(app().getString(R.string.toast_inserire_un_codice_4_numeri), ShadowToast.getTextOfLatestToast());
		// Five digits pass the code check, while a PIN made only of spaces counts as empty.
		update(screen, "98765", "  ");
		assertEquals(app().getString(R.string.toast_il_pin_non_puo_essere_vuoto), ShadowToast.getTextOfLatestToast());
		// Neither rejected update changed the stored values.
		assertEquals("1234", prefs().getString("dialnumber", null));
		assertEquals("0000", prefs().getString("pin", null));

		// Both values are trimmed before saving: ' 98765 ' is stored as '98765' and ' 42 ' as
		// '42'.
		update(screen, " 98765 ", " 42 ");
		assertEquals(app().getString(R.string.toast_login_aggiornato_con_successo), ShadowToast.getTextOfLatestToast());
		assertEquals("98765", prefs().getString("dialnumber", null));
		assertEquals("42", prefs().getString("pin", null));
	}

	@Test
	public void fastStartIsSavedAndGreysThePin() {
		Configurazione screen = open(Configurazione.class);
		CheckBox fastStart = screen.findViewById(R.id.configurazione_fast_start);
		EditText pin = screen.findViewById(R.id.configurazione_valore4);
		assertFalse(fastStart.isChecked());

		// Each click saves the state at once, as the string 'ok' or 'no' rather than a boolean,
		// and turns the PIN text grey or black.
		fastStart.performClick();
		assertEquals("ok", prefs().getString("fast_start", null));
		assertEquals(app().getColor(R.color.grigio), pin.getCurrentTextColor());
		fastStart.performClick();
		assertEquals("no", prefs().getString("fast_start", null));
		assertEquals(app().getColor(R.color.black), pin.getCurrentTextColor());

		// A reopened screen restores both the tick and the grey PIN from the stored 'ok'.
		prefs().edit().putString("fast_start", "ok").commit();
		screen = open(Configurazione.class);
		assertTrue(((CheckBox) screen.findViewById(R.id.configurazione_fast_start)).isChecked());
		assertEquals(app().getColor(R.color.grigio),
				((EditText) screen.findViewById(R.id.configurazione_valore4)).getCurrentTextColor());
	}

	/**
	 * WallpaperShadow supplies the wallpaper drawable for the terms screen under test.
	 */
	@Test
	@Config(shadows = WallpaperShadow.class)
	public void termsOfUseShowOverTheWallpaperAndCloseWithTheButton() {
		new Navigator(open(Configurazione.class)).toTermsOfUSeActivity();
		// The navigator must start TermsOfUse, and that same intent is then used to open the
		// screen.
		Intent terms = started();
		assertEquals(TermsOfUse.class.getName(), terms.getComponent().getClassName());

		TermsOfUse screen = open(TermsOfUse.class, terms);
		Drawable background = screen.findViewById(R.id.relativelayout_terms_of_use).getBackground();
		// The background is drawn at alpha 100 out of 255, so it is partly transparent.
		assertEquals(100, background.getAlpha());
		tap(screen, "Close");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void buttonsOpenTheScreensTheirHandlersName() throws ClassNotFoundException {
		// Registers the stub address book under the contacts authority, so screens that query
		// contacts read its tables.
		Robolectric.setupContentProvider(AddressBookProvider.class, ContactsContract.AUTHORITY);
		// update_contact needs the id of a stored contact. The extra key is the package name
		// joined directly to the id key, with no separator.
		Intent contact = new Intent(app(), update_contact.class)
				.putExtra(app().getPackageName() + "com.talvovik.privatecontact.id_contatto",
						String.valueOf(db().insertContatto("A", "", "1", "", "")));
		// Each row gives the intent that opens a screen, the label to tap on it, and the activity
		// class that the tap must start.
		Object[][] moves = {
				{ new Intent(app(), add_contact.class), "Contacts", Lista_contatti.class },
				{ new Intent(app(), add_contact.class), "Call log", registro_chiamate.class },
				{ contact, "Contacts", Lista_contatti.class },
				{ contact, "Call log", registro_chiamate.class },
				{ new Intent(app(), Lista_contatti.class), "Add", add_contact.class },
				{ new Intent(app(), Lista_contatti.class), "Call log", registro_chiamate.class },
				{ new Intent(app(), Lista_contatti.class), "Get pro", zensabex.PurchaseProVesionActivity.class },
				{ fromInside(), "Contacts", Lista_contatti.class },
				{ new Intent(app(), Configurazione.class), "Call log", registro_chiamate.class },
				{ new Intent(app(), VisualizzaRubrica.class), "Contacts", Lista_contatti.class },
				{ new Intent(app(), VisualizzaRubrica.class), "Call log", registro_chiamate.class } };
		for (Object[] move : moves) {
			Intent from = (Intent) move[0];
			@SuppressWarnings("unchecked")
			Activity screen = open((Class<? extends Activity>) Class.forName(from.getComponent().getClassName()), from);
			tap(screen, (String) move[1]);
			Intent to = started();
			// The message names both the label and the screen, so a failing row can be told apart.
			assertEquals(move[1] + " on " + from.getComponent(), ((Class<?>) move[2]).getName(), to.getComponent().getClassName());
			// A tap into the call log must mark it as opened from inside, with daInterno set to
			// 'si'.
			if (move[2] == registro_chiamate.class) {
				assertEquals("si", to.getStringExtra("daInterno"));
			}
		}
	}

	@Test
	public void notaTakesDateFieldsAndNamesFromItsTimestamp() {
		Calendar when = Calendar.getInstance();
		// Sets 5 May 2013 at 09:07:03. set leaves the current milliseconds in place, and none of
		// the texts checked below go down to that precision.
		when.set(2013, Calendar.MAY, 5, 9, 7, 3);
		nota note = new nota(app(), 1L, "header", String.valueOf(when.getTimeInMillis()));
		assertEquals("2013", note.getAnno());
		// The month is not zero-padded but the day number is: '5' against '05'.
		assertEquals("5", note.getMese());
		assertEquals("05", note.getGiorno_a_numero());
		assertEquals("Sunday", note.getGiorno_a_lettere());
		assertEquals("May", note.getMese_a_lettere());
		// getData pads none of its fields.
		assertEquals("5/5/2013 9:7:3", note.getData());
	}
}
