/*
 * Opens the profile screen's city picker for the chosen state. Cities come from the local database
 * in the order for the saved language, and their names become the dialog's entries. Without a
 * chosen state, a message asks for one first.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.util.ArrayList;
import java.util.List;

class CityDropdownClickListener implements View.OnClickListener{

    final MyProfile profile;

    CityDropdownClickListener(MyProfile profile_){
        this.profile = profile_;
    }

    @Override
    public void onClick(View v) {
        // The state is treated as chosen once stateName is non-empty.
        if(profile.stateName.length() != 0) {
            // Only en, hi and mr load a list; with any other language, profile.cities keeps
            // whatever it already held.
            if (Prefs.getString(profile, "lang").equals("en"))
                profile.cities = profile.database.getCitiesByStateSortedByEn(profile.stateId);
            else if (Prefs.getString(profile, "lang").equals("hi"))
                profile.cities = profile.database.getCitiesByStateSortedByHi(profile.stateId);
            else if (Prefs.getString(profile, "lang").equals("mr"))
                profile.cities = profile.database.getCitiesByStateSortedByMr(profile.stateId);

            List<String> items = new ArrayList<String>();
            for (int i = 0; i < profile.cities.size(); i++) {
                items.add(((WeatherCondition) profile.cities.get(i)).getName());
            }

            // true is passed here, while CommodityListClickListener2 passes false for the state
            // list.
            profile.showSelectionDialog(items, true);
        }
        else
            Utils.showMessageDialog(profile, "Select state first");
    }
}
