/*
 * Tests the call log screen: its rows and their formatting, paging by a hundred, search that only
 * the pro flag unlocks, clearing, the options menu, and when an interstitial ad is shown. Calls
 * are inserted straight into database. Rows are read either from the views the adapter builds or
 * from the Map behind each row.
 */
package com.talvovik.privatecontacts;

import static com.talvovik.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovik.hcalls.R;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import zensabex.PurchaseProVesionActivity;

@RunWith(RobolectricTestRunner.class)
public class RegistroChiamateTest {

	/**
	 * Seconds and epoch milliseconds are passed as strings; the type chooses the arrow drawn in
	 * the row.
	 */
	private static void call(String name, String number, int seconds, long when, String type) {
		database db = db();
		db.insertNumeroTelefonico(name, number, String.valueOf(seconds), String.valueOf(when), type);
		db.close();
	}

	private static ListView list(Activity screen) {
		return screen.findViewById(R.id.personListView);
	}

	/**
	 * Each adapter item is a Map keyed by "name", "telefono", "durata" and "freccia".
	 */
	@SuppressWarnings("unchecked")
	private static Object cell(Activity screen, int row, String key) {
		return ((Map<String, Object>) list(screen).getAdapter().getItem(row)).get(key);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsCallsNewestFirstWithNameDurationDateTimeAndArrow() {
		Calendar when = Calendar.getInstance();
		when.set(2013, Calendar.MAY, 20, 9, 7, 3);
		long t = when.getTimeInMillis();
		// Times t-60000, t and t-120000 give the order Anne, the unnamed call, then the long name,
		// since the newest comes first.
		call("", "+3900", 45, t - 60000, "1");
		call("Anne", "+15557654321", 125, t, "2");
		call("A name much longer than twenty three", "+100", 0, t - 120000, "3");
		registro_chiamate screen = open(registro_chiamate.class, fromInside());

		assertEquals(View.INVISIBLE, screen.findViewById(R.id.registro_chiamate_noLog).getVisibility());
		assertEquals(3, list(screen).getAdapter().getCount());
		View first = list(screen).getAdapter().getView(0, null, list(screen));
		assertEquals("Anne ", text(first, R.id.personName));
		assertEquals("+15557654321", text(first, R.id.personPhone));
		// 125 s = 2 × 60 + 5 gives "2 min 5 sec"; 45 and 0 are shown in seconds alone.
		assertEquals("2 min 5 sec", text(first, R.id.callDurata));
		assertEquals(DateFormat.getDateFormat(app()).format(when.getTime()), text(first, R.id.calldata));
		// The hour has no leading zero, while minutes and seconds do.
		assertEquals("9:07:03", text(first, R.id.callOra));
		// Type "2" draws the outgoing arrow, "1" the incoming one and "3" the missed one.
		assertEquals(R.drawable.sym_call_outgoing, cell(screen, 0, "freccia"));
		// An empty name shows the unknown-caller string.
		assertEquals(app().getString(R.string.sconosciuto), cell(screen, 1, "name"));
		assertEquals("45 sec", cell(screen, 1, "durata"));
		assertEquals(R.drawable.sym_call_incoming, cell(screen, 1, "freccia"));
		// The long name is cut to its first 23 characters, ending in "than".
		assertEquals("A name much longer than", cell(screen, 2, "name"));
		assertEquals("0 sec", cell(screen, 2, "durata"));
		assertEquals(R.drawable.sym_call_missed, cell(screen, 2, "freccia"));
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void showsAHundredCallsAndAHundredMoreAtTheBottomAlsoAfterAFilterReachedItsEnd() {
		setPro();
		database db = db();
		for (int i = 0; i < 250; i++) {
			db.insertNumeroTelefonico("N", "" + i, "1", String.valueOf(1369000000000L + i), "1");
		}
		db.close();
		registro_chiamate screen = open(registro_chiamate.class, fromInside());
		ListView list = list(screen);
		// Only the first 100 of the 250 calls load. A search for "249" matches one row, and
		// closing it must bring back the first page.
		assertEquals(100, list.getAdapter().getCount());
		search(screen, "249");
		assertEquals(1, list.getAdapter().getCount());
		screen.findViewById(R.id.registro_chiamate_chiudi_filtraggio).performClick();
		idle();
		assertEquals(100, list.getAdapter().getCount());

		// Selecting row 99, the last one loaded, loads the next 100; row 199 then loads the
		// remaining 50.
		list.setSelection(99);
		idle();
		assertEquals(200, list.getAdapter().getCount());
		list.setSelection(199);
		idle();
		assertEquals(250, list.getAdapter().getCount());
	}

	private static void search(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.registro_chiamate_body_filtro)).setText(text);
		tap(screen, "Search");
	}

	private static void tapRow(Activity screen, int row) {
		ListView list = list(screen);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
	}

	@Test
	public void proSearchFiltersByTextOrTappedRowAndCloseResets() {
		setPro();
		call("Anne", "111", 1, 3000, "1");
		call("Peter", "222", 1, 2000, "1");
		call("", "333", 1, 1000, "1");
		registro_chiamate screen = open(registro_chiamate.class, fromInside());

		// "ete" is part of "Peter" only, so one row stays. The filter bar replaces the header
		// while the filter is open.
		search(screen, "ete");
		assertEquals(1, list(screen).getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Lista_note_Intestazione_Lista_note_barra_filtraggio).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.Lista_note_Intestazione_Lista_note).getVisibility());

		screen.findViewById(R.id.registro_chiamate_chiudi_filtraggio).performClick();
		assertEquals(3, list(screen).getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.registro_chiamate_chiudi_filtraggio).getVisibility());

		// Tapping a row filters by its number. Row 2 is the unnamed, oldest call, so only 333 is
		// left.
		tapRow(screen, 2);
		assertEquals(1, list(screen).getAdapter().getCount());
		assertEquals("333", cell(screen, 0, "telefono"));
	}

	@Test
	public void freeUserGetsTheProToastInsteadOfSearch() {
		call("Anne", "111", 1, 3000, "1");
		call("Peter", "222", 1, 2000, "1");
		registro_chiamate screen = open(registro_chiamate.class, fromInside());
		String proOnly = app().getString(R.string.ricercapernome);

		search(screen, "Anne");
		assertEquals(proOnly, ShadowToast.getTextOfLatestToast());
		assertEquals(2, list(screen).getAdapter().getCount());
		// Reset so the next check proves the row tap itself showed the toast; neither action
		// changes the two rows.
		ShadowToast.reset();
		tapRow(screen, 0);
		assertEquals(proOnly, ShadowToast.getTextOfLatestToast());
		assertEquals(2, list(screen).getAdapter().getCount());
	}

	@Test
	public void clearAsksFirstThenDeletesEveryCall() {
		call("Anne", "111", 1, 3000, "1");
		call("Peter", "222", 1, 2000, "1");
		registro_chiamate screen = open(registro_chiamate.class, fromInside());

		tap(screen, "Clear log");
		// Cancelling keeps both calls. Confirming empties the list, shows the placeholder and
		// leaves no call in the table.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, list(screen).getAdapter().getCount());

		tap(screen, "Clear log");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list(screen).getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.registro_chiamate_noLog).getVisibility());
		database db = db();
		assertEquals(0, db.getChiamata_filtrata("").getCount());
		db.close();
	}

	@Test
	public void menusOfCallLogAndContactsList() {
		for (Activity screen : new Activity[] { open(registro_chiamate.class, fromInside()), open(Lista_contatti.class) }) {
			RoboMenu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			// Both screens build the same four items. clickMenuItem takes item ids 0 to 3: market
			// page, pro purchase for a result, terms dialog, and Configurazione.
			assertEquals(4, menu.size());
			assertEquals(app().getString(R.string.getProVersion), menu.findItem(1).getTitle());

			shadowOf(screen).clickMenuItem(0);
			Intent market = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market", market.getData().getScheme());
			shadowOf(screen).clickMenuItem(1);
			assertEquals(PurchaseProVesionActivity.class.getName(),
					shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
			shadowOf(screen).clickMenuItem(2);
			assertEquals(app().getString(R.string.terms_of_use), shadowOf(dialog()).getMessage());
			shadowOf(screen).clickMenuItem(3);
			assertEquals(Configurazione.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static boolean adShown() {
		idle();
		// The ad is detected through the line apps.util.Log writes under the tag "hcalls".
		// Clearing the logs keeps one check from seeing the lines of the one before.
		boolean shown = ShadowLog.getLogsForTag("hcalls").stream().anyMatch(l -> l.msg.startsWith("Interstitial ad shown"));
		ShadowLog.clear();
		return shown;
	}

	@Test
	public void interstitialOnlyForAFreeUserFromOutside() {
		// Opened without daInterno, as the PIN screen does, the screen shows a free user the ad.
		// With the extra, or with the pro flag set, no ad is shown.
		open(registro_chiamate.class);
		assertTrue(adShown());
		open(registro_chiamate.class, fromInside());
		assertFalse(adShown());
		setPro();
		open(registro_chiamate.class);
		assertFalse(adShown());
	}
}
