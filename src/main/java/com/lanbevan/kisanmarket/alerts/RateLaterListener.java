/*
 * Dialog button handler that stores the current time in milliseconds under the "rateUsTime"
 * preference and then cancels the dialog.
 */
package com.lanbevan.kisanmarket.alerts;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Date;

class RateLaterListener implements DialogInterface.OnClickListener {
    private final Context context;

	RateLaterListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Prefs.putLong(context, "rateUsTime", new Date().getTime());
		dialog.cancel();

	}
}
