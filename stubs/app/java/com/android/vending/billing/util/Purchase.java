package com.android.vending.billing.util;

/**
 * Stand-in for Google Play's in-app billing: the item that the billing stand-in sold.
 */
public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
