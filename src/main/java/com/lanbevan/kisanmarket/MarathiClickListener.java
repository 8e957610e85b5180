/*
 * Switches to Marathi. It highlights the Marathi button, applies the locale, clears the state list
 * and saves "mr" under "lang", which other screens read to pick names.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;

class MarathiClickListener implements View.OnClickListener {
	final MainActivity activity;

	MarathiClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.englishButton.setTextColor(activity.textColor);
		activity.hindiButton.setTextColor(activity.textColor);
		activity.marathiButton.setTextColor(activity.langBgColor);
		activity.setLanguage("mr");
		activity.stateItems.clear();
		activity.defaultLanguage = "mr";
		Prefs.putString(activity, "lang",
				activity.defaultLanguage);
	}
}
