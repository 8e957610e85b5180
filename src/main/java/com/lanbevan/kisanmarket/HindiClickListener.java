/*
 * Switches to Hindi. It highlights the Hindi button, applies the locale, clears the state list and
 * chosen state, and saves "hi" under "lang", the key other screens read for names.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;

class HindiClickListener implements View.OnClickListener {
	final MainActivity activity;

	HindiClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.englishButton.setTextColor(activity.textColor);
		activity.hindiButton.setTextColor(activity.langBgColor);
		activity.marathiButton.setTextColor(activity.textColor);
		activity.setLanguage("hi");
		activity.stateItems.clear();
		activity.selectedState = "";
		activity.defaultLanguage = "hi";
		Prefs.putString(activity, "lang",
				activity.defaultLanguage);
	}
}
