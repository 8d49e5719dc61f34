package com.talvovik;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvovik.bill.control.MCrypt;
import com.talvovik.privatecontacts.database;
import com.talvovik.privatecontacts.registro_chiamate;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests do as the phone and its user: start screens, tap, answer dialogs. */
public final class Host {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app(), screen));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view that shows this text, as the user taps a button. */
	public static void tap(Activity screen, String text) {
		ArrayList<View> views = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.removeIf(view -> !text.equals(((TextView) view).getText().toString()));
		assertFalse(text, views.isEmpty());
		views.get(0).performClick();
		idle();
	}

	/** Presses a button of the dialog on top: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static Intent started() {
		return shadowOf(app()).getNextStartedActivity();
	}

	public static SharedPreferences prefs() {
		return app().getSharedPreferences("color", Context.MODE_PRIVATE);
	}

	/** The call log as the app's own screens open it, with the "daInterno" extra. */
	public static Intent fromInside() {
		return new Intent(app(), registro_chiamate.class).putExtra("daInterno", "si");
	}

	public static void setPro() {
		prefs().edit().putString("premium", new MCrypt(app()).cripta("ok")).commit();
	}

	public static database db() {
		return new database(app()).open();
	}
}
