/*
 * Switches MainActivity back to English: it highlights the English button, stores "en" as the
 * language preference, and drops the loaded states and the chosen state.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;

class LanguageResetClickHandler implements View.OnClickListener {
    final MainActivity activity;

    LanguageResetClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.englishButton.setTextColor(this.activity.langBgColor);
        this.activity.hindiButton.setTextColor(this.activity.textColor);
        this.activity.marathiButton.setTextColor(this.activity.textColor);
        this.activity.defaultLanguage = "en";
        this.activity.setLanguage("en");
        // Clearing stateItems makes StateListClickHandler reload states in English order, and the
        // empty selectedState makes CityListClickHandler ask for a state again.
        this.activity.stateItems.clear();
        Prefs.putString(this.activity, "lang", this.activity.defaultLanguage);
        this.activity.selectedState = "";
    }
}
