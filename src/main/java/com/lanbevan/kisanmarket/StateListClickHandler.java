/*
 * Opens the state picker on MainActivity. It loads the states in the saved language's sort order
 * the first time and shows their names in the selection dialog, passing false for the state list.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.model.State;

import java.util.ArrayList;
import java.util.List;

class StateListClickHandler implements View.OnClickListener {
    final MainActivity activity;

    StateListClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loaded list is reused while it is non-empty; LanguageResetClickHandler clears it so
        // the next click reloads. With a language other than en, hi or mr, it stays empty and the
        // dialog gets no names.
        if (this.activity.stateItems.size() == 0) {
            if (Prefs.getString(this.activity, "lang").equals("en")) {
                this.activity.stateItems = this.activity.dataStore.getStatesSortedByEn();
            } else if (Prefs.getString(this.activity, "lang").equals("hi")) {
                this.activity.stateItems = this.activity.dataStore.getStatesSortedByHi();
            } else if (Prefs.getString(this.activity, "lang").equals("mr")) {
                this.activity.stateItems = this.activity.dataStore.getStatesSortedByMr();
            }
        }

        List selectionList = new ArrayList();
        for (int i = 0; i < this.activity.stateItems.size(); i++) {
            selectionList.add(((State) this.activity.stateItems.get(i)).getName());
        }
        this.activity.showSelectionDialog(selectionList, false);
    }
}
