/*
 * Application object that opens the local database once when the process starts and hands out
 * analytics trackers.
 */
package com.lanbevan.kisanmarket;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;

import java.io.IOException;

public class KisanMarket extends Application {

	/**
	 * Builds a new tracker on every call, with exception reporting, advertising-id collection and
	 * automatic activity tracking switched on.
	 */
	synchronized public Tracker getTracker() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		Tracker t = analytics.newTracker("UA-00000000-0");
		t.enableExceptionReporting(true);
		t.enableAdvertisingIdCollection(true);
		t.enableAutoActivityTracking(true);

		return t;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			new KisanMarketDatabase(
					KisanMarket.this.getApplicationContext());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

}
