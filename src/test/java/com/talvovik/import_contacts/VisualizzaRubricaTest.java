/*
 * Tests the address-book import screen against a fake contacts provider. Only entries with a
 * number are listed, sorted by name. Tapping or long-pressing a row stores that entry as a private
 * contact. pick reads the private contacts table after each choice and then empties it, so every
 * pick must leave exactly one row.
 */
package com.talvovik.import_contacts;

import static com.talvovik.Host.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.talvovik.hcalls.R;
import com.talvovik.host.AddressBookProvider;
import com.talvovik.privatecontacts.Lista_contatti;
import com.talvovik.privatecontacts.database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisualizzaRubricaTest {

	@Before
	public void addressBook() {
		// The provider is registered under the contacts authority before any entry is inserted, so
		// the screen's queries reach it.
		Robolectric.setupContentProvider(AddressBookProvider.class, ContactsContract.AUTHORITY);
		entry("Mario Rossi", "555-123-4567");
		entry("Anna", "+39 02");
		entry("Jean Paul Marie", "777");
		// HAS_PHONE_NUMBER is 0 and there is no phone row, so this entry must stay out of the
		// list, which leaves four rows.
		entry("No Number", null);
		entry("Zed", "-");
	}

	private static void entry(String name, String number) {
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, number == null ? 0 : 1);
		Uri uri = app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
		if (number != null) {
			ContentValues phone = new ContentValues();
			phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, Long.parseLong(uri.getLastPathSegment()));
			phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		}
	}

	/** Opens the screen and waits for its background query to fill the list. */
	private static ListView addressBookList() throws InterruptedException {
		VisualizzaRubrica screen = open(VisualizzaRubrica.class);
		ListView list = screen.findViewById(R.id.listacontattirubricaListview);
		// Polls up to 500 times at 10 ms each (5 s). The sleep lets the background query run, and
		// idle runs what it posts to the main thread. The list is returned even if its adapter is
		// still null.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		return list;
	}

	private static String[] pick(ListView list, int row, boolean longPress) {
		if (longPress) {
			list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
		} else {
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		}
		database db = db();
		Cursor c = db.getAllContatti();
		c.moveToFirst();
		// Columns 1 to 3 hold name, surname and number.
		String[] stored = { c.getString(1), c.getString(2), c.getString(3) };
		assertEquals(1, c.getCount());
		c.close();
		db.deleteTuttiCONTATTI();
		db.close();
		return stored;
	}

	@Test
	public void listsEntriesWithANumberAndStoresTheTappedOne() throws Exception {
		ListView list = addressBookList();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Anna ", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("nome"));

		// Row 2 is Mario Rossi, in the order Anna, Jean, Mario, Zed. A tap stores the number with
		// its dashes dropped and opens Lista_contatti. The second started() being null shows that
		// no other screen opened.
		assertArrayEquals(new String[] { "Mario", "Rossi", "5551234567" }, pick(list, 2, false));
		assertEquals(Lista_contatti.class.getName(), started().getComponent().getClassName());
		assertNull(started());

		// Zed's only number is a dash, so the tap shows the failure toast and opens nothing.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertEquals(app().getString(R.string.toast_inserimento_non_avvenuto_con_successo), ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	@Test
	public void longPressSplitsOneWordOrKeepsTheRestOfThreeAsSurname() throws Exception {
		ListView list = addressBookList();
		// A long press keeps the number as listed, plus sign and space included. A one-word name
		// gives an empty surname.
		assertArrayEquals(new String[] { "Anna", "", "+39 02" }, pick(list, 0, true));
		assertArrayEquals(new String[] { "Jean", "Paul Marie", "777" }, pick(list, 1, true));
	}
}
