// Stand-in for Google Analytics' screen-view hit builder (obfuscated name): builds an empty hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class l {

	public Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
