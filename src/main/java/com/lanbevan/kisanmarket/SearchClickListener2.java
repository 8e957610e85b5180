/*
 * Opens SearchActivity's city picker for the chosen state. Cities are read from the local database
 * in the order for the saved language, and their names go to showCityDialog. If no state is
 * chosen, a message asks for one.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.util.ArrayList;
import java.util.List;

class SearchClickListener2 implements View.OnClickListener{


    final SearchActivity activity;

    SearchClickListener2(SearchActivity activity_){
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        // A stateId of 0 means no state has been chosen yet.
        if(activity.stateId  !=0) {
            // Only en, hi and mr load a list; with another language, activity.cities keeps its
            // previous contents.
            if (Prefs.getString(activity, "lang").equals("en"))
                activity.cities = activity.database.getCitiesByStateSortedByEn(activity.stateId);
            else if (Prefs.getString(activity, "lang").equals("hi"))
                activity.cities = activity.database.getCitiesByStateSortedByHi(activity.stateId);
            else if (Prefs.getString(activity, "lang").equals("mr"))
                activity.cities = activity.database.getCitiesByStateSortedByMr(activity.stateId);

            List<String> items = new ArrayList<String>();
            for (int i = 0; i < activity.cities.size(); i++) {
                items.add(((WeatherCondition) activity.cities.get(i)).getName());
            }

            // items follows the order of activity.cities, which BuyDialogItemListener relies on
            // when it reads ids by position.
            activity.showCityDialog(items);
        }
        else
            Utils.showMessageDialog(activity, "Select state first");
    }
}
