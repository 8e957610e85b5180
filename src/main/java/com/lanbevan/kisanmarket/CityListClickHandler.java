/*
 * Opens the city picker on MainActivity. Once a state has been chosen, it reloads cityItems for
 * that state in the saved language's sort order and hands their names to the selection dialog;
 * otherwise it tells the user to pick a state first.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.util.ArrayList;
import java.util.List;

class CityListClickHandler implements View.OnClickListener {
    final MainActivity activity;

    CityListClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both checks are needed: selectedState is emptied by a language reset, and stateIndex is
        // looked up in stateItems, so an empty list would leave nothing to read.
        if (this.activity.selectedState.length() != 0 && this.activity.stateItems.size() != 0) {
            if (Prefs.getString(this.activity, "lang").equals("en")) {
                this.activity.cityItems = this.activity.dataStore.getCitiesByStateSortedByEn(((State) this.activity.stateItems.get(this.activity.stateIndex)).getId());
            } else if (Prefs.getString(this.activity, "lang").equals("hi")) {
                this.activity.cityItems = this.activity.dataStore.getCitiesByStateSortedByHi(((State) this.activity.stateItems.get(this.activity.stateIndex)).getId());
            } else if (Prefs.getString(this.activity, "lang").equals("mr")) {
                this.activity.cityItems = this.activity.dataStore.getCitiesByStateSortedByMr(((State) this.activity.stateItems.get(this.activity.stateIndex)).getId());
            }
            // Names are added in cityItems order, so a dialog position maps straight back to the
            // same index in cityItems; passing true marks this as the city list.
            List selectionList = new ArrayList();
            for (int i = 0; i < this.activity.cityItems.size(); i++) {
                selectionList.add(((WeatherCondition) this.activity.cityItems.get(i)).getName());
            }
            this.activity.showSelectionDialog(selectionList, true);
        } else {
            Utils.showMessageDialog(this.activity, this.activity.getResources().getString(R.string.state_first));
        }
    }
}
