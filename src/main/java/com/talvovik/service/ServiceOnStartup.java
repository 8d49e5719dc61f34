/*
 * Whenever this receiver gets a broadcast, it starts the ServicePromotion service using the
 * context it was given.
 */
package com.talvovik.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceOnStartup extends BroadcastReceiver{

	private Intent serviceIntent;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		serviceIntent = new Intent(context, ServicePromotion.class);
	    // The service is started again on each broadcast this receiver gets.
	    context.startService(serviceIntent);
		
	}

	
}
