/*
 * Main screen that starts the pro-version purchase and handles its outcome. A purchase-item click
 * goes through the Navigator. The purchase screen's result code comes back to onActivityResult,
 * which picks a success or failure log line and toast. isProVersion reads the stored purchase flag
 * from the base class.
 */
package zensabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import apps.util.Log;

import com.talvovik.open.Base_zensaBex;

import utils.MainMenu;
import utils.Navigator;

public class MainActivity extends Base_zensaBex implements MainMenu {

	private int RESULT_NOT_CONNECTED = 2001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPurchaseItemClick(View v) {
		navigate().toPurchaseProVesionActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Navigator.REQUEST_ITEM_PURCHASE == requestCode){

			// RESULT_OK and 7, the code the purchase screen sets when the item is already owned,
			// count as success. Any other code, such as RESULT_CANCELED, counts as failure.
			if(Activity.RESULT_OK == resultCode){
				dealWithSuccessfulPurchase();
			}else if(RESULT_NOT_CONNECTED == resultCode){
				dealWithFailedPurchase();				
			}else if(resultCode == 7){
				// item is already owned. 
				dealWithSuccessfulPurchase();
			}else{
				dealWithFailedPurchase();

			}
		}
	}

	protected void dealWithSuccessfulPurchase() {
		Log.d("Item purchased");
		popToast("Item Purchased yet");
	}

	private void dealWithFailedPurchase() {
		Log.d("Item purchase failed");
		popToast("Failed to purchase Item");
	}
	
	@Override
	protected boolean isProVersion() {
		boolean isProVersion = false;
		String temp = loadDataProVersionPurchased();
		// Only "ok" gives true; "no", "not_used" and any other string leave the result false.
		if(temp.equals("ok")){
			isProVersion = true;
		}else if (temp.equals("no")){
		}else if(temp.equals("not_used")){
		}
		return isProVersion;
	}
	
}
