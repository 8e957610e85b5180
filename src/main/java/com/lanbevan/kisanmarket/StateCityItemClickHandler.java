/*
 * Handles a tap in the state or city selection dialog. items holds the names that were shown, in
 * the same order as stateItems or cityItems, so the tapped position indexes both. Picking a state
 * also reloads that state's cities and preselects the first one; picking a city only records it.
 * Both close the dialog.
 */
package com.lanbevan.kisanmarket;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.util.List;

class StateCityItemClickHandler implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    private final boolean isCityStep;
    private final List items;
    private final Dialog dialog;

    StateCityItemClickHandler(MainActivity activity, boolean isCityStep, List items, Dialog dialog) {
        this.activity = activity;
        this.isCityStep = isCityStep;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!this.isCityStep) {
            // stateIndex is set first because the id and the city lookup below read stateItems at
            // it.
            this.activity.stateIndex = position;
            this.activity.stateText.setText("" + (String) this.items.get(position));
            this.activity.selectedState = (String) this.items.get(position);
            this.activity.selectedStateId = ((State) this.activity.stateItems.get(this.activity.stateIndex)).getId();
            // If the saved language is none of en, hi or mr, cityItems keeps the previous state's
            // cities.
            if (Prefs.getString(this.activity, "lang").equals("en")) {
                this.activity.cityItems = this.activity.dataStore.getCitiesByStateSortedByEn(((State) this.activity.stateItems.get(this.activity.stateIndex)).getId());
            } else if (Prefs.getString(this.activity, "lang").equals("hi")) {
                this.activity.cityItems = this.activity.dataStore.getCitiesByStateSortedByHi(((State) this.activity.stateItems.get(this.activity.stateIndex)).getId());
            } else if (Prefs.getString(this.activity, "lang").equals("mr")) {
                this.activity.cityItems = this.activity.dataStore.getCitiesByStateSortedByMr(((State) this.activity.stateItems.get(this.activity.stateIndex)).getId());
            }
            // The first city is chosen by default, so the state needs at least one city; setting
            // cityIndex to 0 keeps RegisterResponseHandler's city lookup in step.
            this.activity.cityText.setText(((WeatherCondition) this.activity.cityItems.get(0)).getName() + "");
            this.activity.selectedCityId = ((WeatherCondition) this.activity.cityItems.get(0)).getId();
            this.activity.selectedCity = ((WeatherCondition) this.activity.cityItems.get(0)).getName();
            this.activity.cityIndex = 0;
            this.dialog.dismiss();
            return;
        }

        // The position is valid for cityItems only if the list has not been reloaded since the
        // dialog's names were built from it.
        this.activity.selectedCityId = ((WeatherCondition) this.activity.cityItems.get(position)).getId();
        this.activity.selectedCity = (String) this.items.get(position);
        this.activity.cityText.setText(this.activity.selectedCity + "");
        this.dialog.dismiss();
        this.activity.cityIndex = position;
    }
}
