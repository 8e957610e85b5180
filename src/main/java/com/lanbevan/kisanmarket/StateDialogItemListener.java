/*
 * Applies a pick from MyProfile's selection dialog. For a state, it records the state's index, id
 * and name, loads that state's cities for the saved language, and preselects the first city. For a
 * city, it records the city's id, name and index. In both cases it then closes the dialog.
 */
package com.lanbevan.kisanmarket;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.util.List;

class StateDialogItemListener implements AdapterView.OnItemClickListener{

    final MyProfile profile;
    private final boolean isCities;
    private final List items;
    private final Dialog dialog;

    StateDialogItemListener(MyProfile profile, boolean isCities, List items, Dialog dialog){
        this.profile = profile;
        this.isCities = isCities;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // isCities decides which branch runs, so the dialog must be built with the matching items
        // list.
        if(!isCities) {
            profile.stateIndex = position;
            profile.stateId = ((State) profile.states.get(profile.stateIndex)).getId();

            profile.stateView.setText(""+(String) items.get(position));
            profile.stateName = (String) items.get(position);

            profile.stateId = ((State) profile.states.get(profile.stateIndex)).getId();

            // The city list is reloaded at once, so the city picker never offers cities from the
            // previous state.
            if (Prefs.getString(profile, "lang").equals("en"))
                profile.cities = profile.database.getCitiesByStateSortedByEn(((State) profile.states.get(profile.stateIndex)).getId());
            else if (Prefs.getString(profile, "lang").equals("hi"))
                profile.cities = profile.database.getCitiesByStateSortedByHi(((State) profile.states.get(profile.stateIndex)).getId());
            else if (Prefs.getString(profile, "lang").equals("mr"))
                profile.cities = profile.database.getCitiesByStateSortedByMr(((State) profile.states.get(profile.stateIndex)).getId());

            // Requires the chosen state to have at least one city, because the first entry becomes
            // the selected city.
            profile.cityView.setText(""+((WeatherCondition) profile.cities.get(0)).getName());
            profile.cityId = ((WeatherCondition) profile.cities.get(0)).getId();
            profile.cityName = ((WeatherCondition) profile.cities.get(0)).getName();
            profile.cityIndex = 0;
            dialog.dismiss();
        }
        else {
            // The id comes from profile.cities and the name from items at the same position, so
            // both lists must share one order.
            profile.cityId = ((WeatherCondition) profile.cities.get(position)).getId();
            profile.cityName = (String) items.get(position);
            profile.cityIndex = position;
            profile.cityView.setText(""+profile.cityName);

            dialog.dismiss();
        }
    }
}
