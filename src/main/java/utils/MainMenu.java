/*
 * Declares one click callback that receives the tapped View.
 */
package utils;

import android.view.View;

public interface MainMenu {

	void onPurchaseItemClick(View v);
}
