// Stand-in for Google Play services' cloud messaging entry point (obfuscated name): does nothing.
package com.google.android.gms.gcm;

import android.content.Context;

public class a {

	public static void a(Context context) {
	}
}
