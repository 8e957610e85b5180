package com.lanbevan.kisanmarket.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page and stores 2 under rateUsTime, so the prompt is not shown again.
 */
class RateUsListener implements DialogInterface.OnClickListener {
	private final Context context;

	RateUsListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Written before the intent starts, so the value is kept even if no app can open the store
		// link.
		Prefs.putLong(context, "rateUsTime", 2L);
		context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("market://details?id=").append(context.getPackageName()).toString())));

	}
}
