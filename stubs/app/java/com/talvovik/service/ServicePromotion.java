package com.talvovik.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the promotion (ad) service that pin and ServiceOnStartup start: it is not rebuilt
 * here, so this one only lets both starts run and stops itself.
 */
public class ServicePromotion extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
