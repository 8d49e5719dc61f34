package apps.util;

/**
 * The app's debug log: every line goes to android.util.Log at debug level under one tag.
 */
public class Log {

	private static final String TAG = "hcalls";

	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}
}
