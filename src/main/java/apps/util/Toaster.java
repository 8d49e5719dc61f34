package apps.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows the messages of an activity as toasts; the burnt one stays longer.
 */
public class Toaster {

	private final Activity activity;

	public Toaster(Activity activity) {
		this.activity = activity;
	}

	public void popToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public void popBurntToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
}
