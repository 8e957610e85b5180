/*
 * Applies a city sync response to the home screen's local database. It runs inserts, then updates,
 * then deletions, and after that stores the current time as the city sync timestamp. Records are
 * carried in WeatherCondition objects built from the city id, state id and the three language
 * names.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.model.WeatherCondition;
import com.lanbevan.kisanmarket.alerts.Prefs;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CitySyncCallback2 implements ApiCallback {
    final HomeActivity activity;

    CitySyncCallback2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // A JSONException at any point stops the remaining rows and skips the timestamp. Rows
            // already written stay in place, and the next sync is not marked done.
            JSONObject response = new JSONObject(result);
            JSONObject data = response.getJSONObject("data");

            JSONArray insertNew = data.getJSONArray("insertNew");
            JSONArray updateOld = data.getJSONArray("updateOld");



            for (int i = 0; i < insertNew.length(); i++) {
                // The server sends the ids as strings, so they are read with getString and parsed
                // to int.
                WeatherCondition city = new WeatherCondition(Integer.parseInt(insertNew.getJSONObject(i).getString("CityId")), Integer.parseInt(insertNew.getJSONObject(i).getString("StateId")), insertNew.getJSONObject(i).getString("CityNameEn"), insertNew.getJSONObject(i).getString("CityNameHi"), insertNew.getJSONObject(i).getString("CityNameMr"));
                this.activity.dataStore.insertCity(city);
            }
            for (int i = 0; i < updateOld.length(); i++) {
                WeatherCondition city = new WeatherCondition(Integer.parseInt(updateOld.getJSONObject(i).getString("CityId")), Integer.parseInt(updateOld.getJSONObject(i).getString("StateId")), updateOld.getJSONObject(i).getString("CityNameEn"), updateOld.getJSONObject(i).getString("CityNameHi"), updateOld.getJSONObject(i).getString("CityNameMr"));
                this.activity.dataStore.updateCity(city);
            }
            JSONArray delete = data.getJSONArray("deleteOld");
            for (int i = 0; i < delete.length(); i++) {
                // Deletions carry only the id, read straight as an int.
                this.activity.dataStore.deleteCity(delete.getJSONObject(i).getInt("CityId"));
            }
            // Written only after all three lists are applied, so the saved time marks a complete
            // sync.
            Prefs.putLong(this.activity, "city_timestamp", new Date().getTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
    }
}
