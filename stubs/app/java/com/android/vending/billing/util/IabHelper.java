package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play's in-app billing, which is not rebuilt here. Setup succeeds; a purchase
 * answers unpaid (user cancelled) unless a test has called answerNextPurchase, which holds for
 * one purchase. Answers come on the main looper after the call returns, as the real service's do.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	private static int nextPurchaseResponse = BILLING_RESPONSE_RESULT_USER_CANCELED;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context) {
	}

	/** For tests only: the answer of the next purchase. */
	public static void answerNextPurchase(int response) {
		nextPurchaseResponse = response;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(() -> listener.onIabSetupFinished(
				new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful")));
	}

	public void launchPurchaseFlow(Activity activity, final String sku,
			final OnIabPurchaseFinishedListener listener) {
		final int response = nextPurchaseResponse;
		nextPurchaseResponse = BILLING_RESPONSE_RESULT_USER_CANCELED;
		handler.post(() -> listener.onIabPurchaseFinished(new IabResult(response, "Response " + response),
				response == BILLING_RESPONSE_RESULT_OK ? new Purchase(sku) : null));
	}
}
