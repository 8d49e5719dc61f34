package com.talvovik.open;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import apps.util.Toaster;

import com.talvovik.bill.control.MCrypt;

import utils.Navigator;

/* 
 * classe da estendere per gli activity di android 
 * contiene dei metodi molto semplici per lavorare con le app
 * 
 */

public abstract class Base_zensaBex extends Activity {

	private Navigator navigator;
	private Toaster toaster;
	private MCrypt mc = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigator = new Navigator(this);
		toaster = new Toaster(this);

		mc = new MCrypt(this);
		
		apps.util.Log.d("on create Base_zensaBex");
	}

	// shared preferences method, toast methods and navigator
	

	protected void saveData(String label, int v) {

		// Every value in this class lives in the one preferences file "color". DialToEnter reads
		// "dialnumber" and "fast_start" from the same file.
		SharedPreferences sp = this.getSharedPreferences("color",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(label, v);
		editor.commit();

		apps.util.Log.d("Saved data: " + label + " = " + v);
	}

	protected int loadDataint(String label) {
		SharedPreferences preferences = getSharedPreferences("color",
				MODE_PRIVATE);
		// Returns -1 when the label was never saved, so a stored -1 cannot be told apart from a
		// missing one.
		int value = preferences.getInt(label, -1);
		apps.util.Log.d("Loaded data: " + label + " = " + value);
		return value;
	}

	// SAVE string normale

	protected void saveData(String label, String v) {

		SharedPreferences sp = this.getSharedPreferences("color",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(label, v);
		editor.commit();

		apps.util.Log.d("Saved data: " + label + " = " + v);
	}

	protected String loadDataString(String label) {
		SharedPreferences preferences = getSharedPreferences("color",
				MODE_PRIVATE);
		// "not_used" is the marker for a missing key; the other loaders and DialToEnter test for
		// it.
		String value = preferences.getString(label, "not_used");
		apps.util.Log.d("Loaded data: " + label + " = " + value);
		return value;
	}

	// SAVE ITEM BILLING

	protected void saveDataProVersionPurchased(String item) {

		SharedPreferences sp = this.getSharedPreferences("color",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The purchase flag is stored through MCrypt, so it must be read with
		// loadDataProVersionPurchased, which decrypts it.
		editor.putString("premium", mc.cripta(item));
		editor.commit();
		apps.util.Log.d("saveDataItempurchased : premium = " + item);

	}

	protected String loadDataProVersionPurchased() {
		SharedPreferences preferences = getSharedPreferences("color",
				MODE_PRIVATE);
		String value = preferences.getString("premium", "not_used");

		// The marker comes back as is, without decrypting.
		if (value.equals("not_used")) {
			apps.util.Log.d("Loaded DataItempurchased: premium = " + value);
		} else {
			apps.util.Log.d("Loaded DataItempurchased: premium = "
					+ mc.decripta(value));

			value = mc.decripta(value);
		}

		return value;

	}

	// control per la prima esecuzione
	protected boolean isFirstRunning() {
		// Returns true until setFirstRun has written "first_run"; any stored value counts as not
		// first.
		SharedPreferences preferences = getSharedPreferences("color",
				MODE_PRIVATE);
		String value1 = preferences.getString("first_run", "not_used");
		if (value1.equals("not_used")) {
			return true;
		}

		return false;
	}

	protected void setFirstRun() {
		SharedPreferences sp = this.getSharedPreferences("color",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("first_run", "ok");
		editor.commit();
		apps.util.Log.d("first_run : ok");
	}

	protected Navigator navigate() {
		return navigator;
	}

	protected void popBurntToast(String msg) {
		toaster.popBurntToast(msg);
	}

	protected void popToast(String msg) {
		toaster.popToast(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		navigator = null;
		toaster = null;

	}

	protected boolean isProVersion() {
		boolean b = false;
		String temp = loadDataProVersionPurchased();

		// Only a decrypted "ok" counts as pro; "no", "not_used" and any other value give false.
		if (temp.equals("ok")) {
			b = true;
		} else if (temp.equals("no")) {
			b = false;
		} else if (temp.equals("not_used")) {
			return false;
		}

		return b;
	}

	protected void saveDataCript(String label, String valore) {

		// Values saved here must be read with loadDatacript; loadDataString would return the
		// encrypted text.
		SharedPreferences sp = this.getSharedPreferences("color",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(label, mc.cripta(valore));
		editor.commit();
		apps.util.Log.d("saveDateC : " + label);

	}

	protected String loadDatacript(String label) {
		SharedPreferences preferences = getSharedPreferences("color",
				MODE_PRIVATE);
		String value = preferences.getString(label, "not_used");

		if (value.equals("not_used")) {
			apps.util.Log.d("Loaded dataC: " + label + " = " + value);
		} else {
			apps.util.Log.d("Loaded dataC: " + label);

			value = mc.decripta(value);

		}
		return value;

	}

}
