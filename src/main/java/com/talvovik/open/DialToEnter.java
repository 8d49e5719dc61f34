package com.talvovik.open;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvovik.privatecontacts.registro_chiamate;

/*
 * questo programma utilizza l'intercetta della chiamata uscente del dialer per entrare nella modalita' pin 
 * 
 */

public class DialToEnter extends BroadcastReceiver {

	public static boolean isComingFromDialPin = false;
	public static boolean getHideAppIconOrNot = true;
	private static Context context1 = null;

	/**
	 * Disabling the pin component removes its launcher entry. DONT_KILL_APP keeps the running
	 * process alive.
	 */
	public static void hideIcon(Context context) {

		String packageName = context.getPackageName();
		String className = pin.class.getName();

		ComponentName component = new ComponentName(packageName, className);
		// hide Main Class
		context.getPackageManager().setComponentEnabledSetting(component,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

	}

	public static void showIcon(Context context) {
		String packageName = context.getPackageName();
		String className = pin.class.getName();

		ComponentName component = new ComponentName(packageName, className);
		// show Main Class
		context.getPackageManager().setComponentEnabledSetting(component,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept so that saveData and loadDataString, which use the static field, work on this
		// receiver's context.
		context1 = context;
		if (intent != null) {
			String phoneNumber = intent
					.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			// Only an outgoing number that matches the stored dial number, with spaces removed,
			// opens the app; every other call passes through untouched.
			if (!TextUtils.isEmpty(phoneNumber)) {

				String dialnumber = loadDataString("dialnumber");

				// When no dial number has been saved, the default "1234" applies.
				if (dialnumber.equals("not_used")) {
					// settaggio pin e 1234 di default
					dialnumber = "1234";
				}

				if (phoneNumber.replace(" ", "").equals(dialnumber)) {

					String fast_start = loadDataString("fast_start");

					if (fast_start.equals("not_used")) {
						fast_start = "no";
					}

					String packageName = context.getPackageName();
					String className;

					if (fast_start.equals("ok")) {
						className = registro_chiamate.class.getName();
					} else {
						className = pin.class.getName();
					}

					// The target is enabled before it is started, because hideIcon may have
					// disabled pin.
					ComponentName component = new ComponentName(packageName,
							className);
					// show Main Class
					context.getApplicationContext()
							.getPackageManager()
							.setComponentEnabledSetting(component,
									PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
									PackageManager.DONT_KILL_APP);

					// ora puo' procedere
					Intent dialercall = new Intent();
					dialercall.setAction(Intent.ACTION_MAIN);
					dialercall.addCategory(Intent.CATEGORY_LAUNCHER);

					if (fast_start.equals("ok")) {
						dialercall.setClass(context, registro_chiamate.class);
					} else {
						dialercall.setClass(context, pinFake.class);
					}
					dialercall
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context1.startActivity(dialercall);
					// Clearing the result data and aborting the broadcast keeps the dialed code
					// from going out as a real call.
					setResultData(null);
					abortBroadcast();
				}
			}
		}
	}

	// METODI SAVE e LOAD

	// SAVE string normale

	protected void saveData(String label, String v) {

		SharedPreferences sp = context1.getSharedPreferences("color",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(label, v);
		editor.commit();
	}

	protected String loadDataString(String label) {
		SharedPreferences preferences = context1.getSharedPreferences("color",
				Context.MODE_PRIVATE);
		String value = preferences.getString(label, "not_used");
		return value;
	}
}
