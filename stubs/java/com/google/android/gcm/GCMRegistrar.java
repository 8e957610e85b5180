// Stand-in for the GCM client's GCMRegistrar: makes a local registration id, keeps it, and hands it
// to the app's GCMIntentService as the REGISTRATION intent; no Google server is reached.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class GCMRegistrar {

	private static final String PREFS = "gcm_stand_in";

	/**
	 * Never throws here; GCM's throws on unsupported devices.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = senderIds[0] + ":" + UUID.randomUUID();
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", regId).commit();
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.setClassName(context, context.getPackageName() + ".GCMIntentService")
				.putExtra("registration_id", regId));
	}

	/**
	 * Always false; GCM's returns the stored setRegisteredOnServer flag.
	 */
	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}
}
