package com.lanbevan.kisanmarket.alerts;

import android.app.Activity;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmRegistrar {

	/**
	 * Registers the device with GCM when Google Play Services are available.
	 */
	public static void register(Activity activity) {

		if (!checkPlayServices(activity)) {
			// Google Play Services not available
			return;
		}

		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		GoogleCloudMessaging.getInstance(activity);
		if (GCMRegistrar.getRegistrationId(activity).isEmpty()) {
			GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
		} else {
			GCMRegistrar.isRegisteredOnServer(activity);
		}
	}

	/**
	 * Checks that Google Play Services are available. If they are not and the
	 * error is user-recoverable, shows the matching error dialog.
	 */
	public static boolean checkPlayServices(Activity activity) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// 9000 is the request code passed with the error dialog.
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 9000).show();
			}
			// Returns false for every non-success code, whether or not a dialog was shown.
			return false;
		}
		return true;
	}
 

}
