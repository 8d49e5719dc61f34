/*
 * Purchase screen that buys the "premium" item once billing setup succeeds, then reports the
 * outcome to its caller as a result code and finishes. Each purchase callback first lets the
 * superclass handle it and then sets the result.
 */
package zensabex;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.talvovik.bill.control.PurchaseActivity;

public class PurchaseProVesionActivity extends PurchaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		// Canceled is set first, so leaving before any callback runs reports failure to the
		// caller.
		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	protected void dealWithIabSetupFailure() {
		popBurntToast("Sorry buying a item is not available at this current time");
		finish();
	}

	@Override
	protected void dealWithIabSetupSuccess() {
		purchaseItem("premium");	
	}

	@Override
	protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
		super.dealWithPurchaseSuccess(result,info);

		setResult(Activity.RESULT_OK);

		finish();
	}

	@Override
	protected void dealWithPurchaseFailed(IabResult result) {
		super.dealWithPurchaseFailed(result);

		setResult(Activity.RESULT_CANCELED);

		finish();
	}
	
	
	@Override
	protected void dealWithPurchaseFailed_ItemOwned(IabResult result) {
		// The result code 7 set after this is one that MainActivity treats as a successful
		// purchase.
		super.dealWithPurchaseFailed_ItemOwned(result);
		// item is already owned.
		setResult(7);
		finish();	
	}
}
