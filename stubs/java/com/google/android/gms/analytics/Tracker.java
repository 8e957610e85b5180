// Stand-in for Google Analytics' Tracker: sends and keeps nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker extends s {

	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> hit) {
	}

	public void a(boolean enabled) {
	}

	public void b(boolean enabled) {
	}

	public void c(boolean enabled) {
	}
}
