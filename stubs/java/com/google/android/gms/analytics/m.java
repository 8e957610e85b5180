// Stand-in for Google Analytics' event hit builder (obfuscated name): builds an empty hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class m {

	public m a(String category) {
		return this;
	}

	public m b(String action) {
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
