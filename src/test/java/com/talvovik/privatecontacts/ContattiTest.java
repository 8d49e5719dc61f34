/*
 * Tests the private contacts screens (the list, adding, editing and deleting) and the database
 * upgrade. Helpers insert rows through database and read them back. Each screen is checked by the
 * intents it starts and the rows it leaves. Extras are keyed by the package name followed by a
 * fixed suffix.
 */
package com.talvovik.privatecontacts;

import static com.talvovik.Host.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovik.hcalls.R;
import com.talvovik.import_contacts.VisualizzaRubrica;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContattiTest {

	private static long contact(String name, String surname, String phone) {
		database db = db();
		long id = db.insertContatto(name, surname, phone, name + "@mail.com", "note of " + name);
		db.close();
		return id;
	}

	private static String[] stored(long id) {
		database db = db();
		Cursor c = db.getContatto(id);
		// Columns 1 to 5 are name, surname, phone, email and note. null means no row has this id.
		String[] fields = c.getCount() == 0 ? null
				: new String[] { c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5) };
		c.close();
		db.close();
		return fields;
	}

	/**
	 * Use only where a step must have started something: when nothing started, started() is null
	 * and this throws.
	 */
	private static String startedClass() {
		return started().getComponent().getClassName();
	}

	/**
	 * Fills the fields in the order of ids; fields past the last value keep their text.
	 */
	private static void type(android.app.Activity screen, int[] ids, String... values) {
		for (int i = 0; i < values.length; i++) {
			((EditText) screen.findViewById(ids[i])).setText(values[i]);
		}
	}

	@Test
	public void listOpensContactOnTapCallsOnLongPressAndAddsWhenEmpty() {
		Lista_contatti empty = open(Lista_contatti.class);
		View placeholder = empty.findViewById(R.id.registro_chiamate_noLog);
		assertEquals(View.VISIBLE, placeholder.getVisibility());
		placeholder.performClick();
		// With no contacts, the placeholder is shown and tapping it opens add_contact.
		assertEquals(add_contact.class.getName(), startedClass());

		contact("Zoe", "", "+200");
		long anne = contact("Anne", "Smith", "+100");
		Lista_contatti screen = open(Lista_contatti.class);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.registro_chiamate_noLog).getVisibility());
		ListView list = screen.findViewById(R.id.ContattiListView);
		// Zoe is inserted first, yet Anne is row 0, so rows are sorted by name. While rows exist,
		// the placeholder is INVISIBLE, not GONE.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Anne", ((TextView) row.findViewById(R.id.personName)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent edit = started();
		assertEquals(update_contact.class.getName(), edit.getComponent().getClassName());
		// The contact's id travels as a string under the package name plus the id_contatto suffix.
		assertEquals(String.valueOf(anne), edit.getStringExtra(app().getPackageName() + "com.talvovik.privatecontact.id_contatto"));

		// A long press places the call at once with ACTION_CALL instead of opening an edit screen.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+100", call.getDataString());
	}

	@Test
	public void deleteAllAsksFirstThenEmptiesTheList() {
		contact("Anne", "", "+100");
		Lista_contatti screen = open(Lista_contatti.class);
		tap(screen, "Delete all");
		// Cancelling keeps the single row; confirming empties the list and shows the placeholder
		// again.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, ((ListView) screen.findViewById(R.id.ContattiListView)).getAdapter().getCount());

		tap(screen, "Delete all");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, ((ListView) screen.findViewById(R.id.ContattiListView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.registro_chiamate_noLog).getVisibility());
	}

	/**
	 * The add screen's fields in order: name, surname, phone, email, note.
	 */
	private static final int[] ADD = { R.id.add_contatto_1, R.id.add_contatto_2, R.id.add_contatto_3,
			R.id.add_contatto_4, R.id.add_contatto_5 };

	@Test
	public void addSavesTheFiveFieldsButNotWithoutAPhone() {
		add_contact screen = open(add_contact.class);
		// A phone of only spaces counts as missing. Nothing is stored under id 1, the first id of
		// the fresh table, and no screen opens.
		type(screen, ADD, "Anne", "Smith", "  ", "a@b.c", "note");
		tap(screen, "Save");
		assertEquals(app().getString(R.string.toast_inserimento_non_avvenuto_con_successo), ShadowToast.getTextOfLatestToast());
		assertNull(stored(1));
		assertNull(started());

		type(screen, ADD, "Anne", "Smith", "+100", "a@b.c", "note");
		tap(screen, "Save");
		assertArrayEquals(new String[] { "Anne", "Smith", "+100", "a@b.c", "note" }, stored(1));
		assertEquals(Lista_contatti.class.getName(), startedClass());
	}

	@Test
	public void addIsPrefilledFromExtrasAndImportOpensTheAddressBook() {
		String key = app().getPackageName() + "com.talvovik.privatecontact.small.";
		add_contact screen = open(add_contact.class, new Intent(app(), add_contact.class)
				.putExtra(key + "nome", "Anne").putExtra(key + "cognome", "Smith").putExtra(key + "telefono", "+100"));
		for (int i = 0; i < 3; i++) {
			assertEquals(new String[] { "Anne", "Smith", "+100" }[i],
					((EditText) screen.findViewById(ADD[i])).getText().toString());
		}

		tap(screen, "Import from address book");
		assertNull(started());
		// The address book opens only from work delayed on the main looper, so nothing has started
		// right after the tap. 500 ms of looper time runs that work.
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(VisualizzaRubrica.class.getName(), startedClass());
	}

	private static final int[] UPDATE = { R.id.update_contatto_1, R.id.update_contatto_2, R.id.update_contatto_3,
			R.id.update_contatto_4, R.id.update_contatto_5 };

	private static update_contact edit(long id) {
		return open(update_contact.class, new Intent(app(), update_contact.class)
				.putExtra(app().getPackageName() + "com.talvovik.privatecontact.id_contatto", String.valueOf(id)));
	}

	@Test
	public void editLoadsSavesCallsAndDeletesAfterConfirm() {
		long id = contact("Anne", "Smith", "+100");
		update_contact screen = edit(id);
		assertEquals("Anne@mail.com", ((EditText) screen.findViewById(R.id.update_contatto_4)).getText().toString());

		// An empty email is saved as is, unlike a blank phone on the add screen.
		type(screen, UPDATE, "Ann", "Smyth", "+101", "", "new");
		tap(screen, "Update");
		assertArrayEquals(new String[] { "Ann", "Smyth", "+101", "", "new" }, stored(id));
		assertEquals(Lista_contatti.class.getName(), startedClass());

		// Each step reopens the screen so it loads the row as stored; Call dials the updated
		// number.
		screen = edit(id);
		tap(screen, "Call");
		assertEquals("tel:+101", started().getDataString());

		screen = edit(id);
		tap(screen, "Delete");
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(stored(id));
		tap(screen, "Delete");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertNull(stored(id));
		assertEquals(Lista_contatti.class.getName(), startedClass());
	}

	@Test
	public void freshDatabaseKeepsALoginAndAnUpgradeRecreatesEveryTable() throws Exception {
		database db = db();
		assertTrue(db.insertLogin("1234", "0000", "", "si") > 0);
		db.close();

		long id = contact("Anne", "", "+100");
		// The helper is a private field, read by reflection so onUpgrade can be called directly.
		// Afterwards the query still runs but finds no row, so the tables were dropped and created
		// again.
		Field field = database.class.getDeclaredField("DBHelper");
		field.setAccessible(true);
		SQLiteOpenHelper helper = (SQLiteOpenHelper) field.get(new database(app()));
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		assertNull(stored(id));
	}
}
