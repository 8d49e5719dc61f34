package com.talvovik.bill.control;

import android.os.Bundle;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.talvovik.open.Base_zensaBex;

/**
 * Base of the purchase screens: it sets up in-app billing when created and buys an item on
 * request. The subclass says what each answer does; a bought or already owned item is stored as
 * the pro flag.
 */
public abstract class PurchaseActivity extends Base_zensaBex {

	private IabHelper billingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		billingHelper = new IabHelper(this);
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					dealWithIabSetupSuccess();
				} else {
					dealWithIabSetupFailure();
				}
			}
		});
	}

	protected abstract void dealWithIabSetupSuccess();

	protected abstract void dealWithIabSetupFailure();

	protected void purchaseItem(String sku) {
		billingHelper.launchPurchaseFlow(this, sku, new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase info) {
				if (result.isSuccess()) {
					dealWithPurchaseSuccess(result, info);
				} else if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
					dealWithPurchaseFailed_ItemOwned(result);
				} else {
					dealWithPurchaseFailed(result);
				}
			}
		});
	}

	protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
		apps.util.Log.d("Purchased " + info.getSku());
		saveDataProVersionPurchased("ok");
	}

	protected void dealWithPurchaseFailed_ItemOwned(IabResult result) {
		apps.util.Log.d("Item already owned");
		saveDataProVersionPurchased("ok");
	}

	protected void dealWithPurchaseFailed(IabResult result) {
		apps.util.Log.d("Purchase failed: " + result.getMessage());
	}
}
