// Stand-in for Google Analytics' HitBuilders: builds empty screen-view and event hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class ScreenViewBuilder {

		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}

	public static class EventBuilder {

		public EventBuilder setCategory(String category) {
			return this;
		}

		public EventBuilder setAction(String action) {
			return this;
		}

		/**
		 * Always empty; Google's holds the hit type, category and action.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
