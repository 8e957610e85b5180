/*
 * Applies a state sync response to a newly opened local database, then starts the city sync. It
 * runs inserts, then updates, then deletions, and stores the current time as the state timestamp
 * before running cityRequest, which continues the chain that ProductSyncCallback started.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.alerts.Prefs;

import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StateSyncCallback2 implements ApiCallback {
    final HomeActivity activity;

    StateSyncCallback2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // A fresh KisanMarketDatabase is opened here instead of using activity.dataStore.
        KisanMarketDatabase dataStore = null;
        try {
            dataStore = new KisanMarketDatabase(this.activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject response = new JSONObject(result);
            JSONObject data = response.getJSONObject("data");

            JSONArray insertNew = data.getJSONArray("insertNew");
            JSONArray updateOld = data.getJSONArray("updateOld");



            for (int i = 0; i < insertNew.length(); i++) {
                // Ids are parsed from strings, and each State carries the English, Hindi and
                // Marathi names.
                State state = new State(Integer.parseInt(insertNew.getJSONObject(i).getString("StateId")), insertNew.getJSONObject(i).getString("StateNameEn"), insertNew.getJSONObject(i).getString("StateNameHi"), insertNew.getJSONObject(i).getString("StateNameMr"));
                dataStore.insertState(state);
            }
            for (int i = 0; i < updateOld.length(); i++) {
                State state = new State(Integer.parseInt(updateOld.getJSONObject(i).getString("StateId")), updateOld.getJSONObject(i).getString("StateNameEn"), updateOld.getJSONObject(i).getString("StateNameHi"), updateOld.getJSONObject(i).getString("StateNameMr"));
                dataStore.updateState(state);
            }
            // Deletions carry only StateId, read as an int.
            JSONArray delete = data.getJSONArray("deleteOld");
            for (int i = 0; i < delete.length(); i++) {
               dataStore.deleteState(delete.getJSONObject(i).getInt("StateId"));
            }
            // Written only after all three lists succeed, so a JSONException leaves the old
            // timestamp.
            Prefs.putLong(this.activity, "state_timestamp", new Date().getTime());
            // The city sync always follows a successful state sync, so cities are refreshed
            // against the new state list; as an AsyncTask, cityRequest runs only once per
            // instance.
            this.activity.cityRequest.execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
    }
}
