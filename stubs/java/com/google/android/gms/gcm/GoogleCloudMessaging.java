// Stand-in for Google Play services' GoogleCloudMessaging entry point: does nothing.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

	/**
	 * New each call; Google's is a singleton.
	 */
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}
}
