// Stand-in for Google Analytics' tracker type (obfuscated name): sends and keeps nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class s {

	public void a(String screenName) {
	}

	public void a(Map<String, String> hit) {
	}
}
