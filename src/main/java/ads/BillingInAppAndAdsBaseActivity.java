package ads;

import zensabex.MainActivity;

/**
 * Base of the screens that sell the pro version: MainActivity reports the purchase result.
 */
public abstract class BillingInAppAndAdsBaseActivity extends MainActivity {

}
