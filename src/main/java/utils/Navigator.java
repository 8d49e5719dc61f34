/*
 * Starts other screens from the one Activity passed to the constructor, which is the context for
 * every Intent. Only the purchase screen is started for a result, so its outcome comes back to
 * that Activity's onActivityResult.
 */
package utils;

import android.app.Activity;
import android.content.Intent;

import com.talvovik.open.pin;
import com.talvovik.privatecontacts.TermsOfUse;

import zensabex.MainActivity;
import zensabex.PurchaseProVesionActivity;

public class Navigator {
	

	protected final Activity activity;
	/**
	 * MainActivity checks for this request code in onActivityResult to tell purchase results apart
	 * from other results.
	 */
	public static final int REQUEST_ITEM_PURCHASE = 2012;

	public Navigator(Activity activity) {
		this.activity = activity;
	}
	
	public void toPurchaseProVesionActivity(){
		Intent intent = new Intent(activity, PurchaseProVesionActivity.class);
		activity.startActivityForResult(intent, REQUEST_ITEM_PURCHASE);	
	}
	
	public void toMainActivity(){
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);	
	}
	
	public void toTermsOfUSeActivity(){
		Intent intent = new Intent(activity, TermsOfUse.class);
		activity.startActivity(intent);
	}
	
	public void toPinActivity(){
		Intent intent = new Intent(activity, pin.class);
		activity.startActivity(intent);
	}
}
