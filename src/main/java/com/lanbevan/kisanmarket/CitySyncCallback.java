/*
 * Applies a server delta of city records to the local database on the splash screen. Rows in
 * insertNew are inserted, rows in updateOld updated and rows in deleteOld removed, in that order.
 * On success it stamps city_timestamp and sets insertCity to done; onSuccess itself posts no
 * navigation. onError waits 2.5 seconds and then opens MainActivity through
 * CitySyncDelayedNavigator.
 */
package com.lanbevan.kisanmarket;

import android.os.Handler;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CitySyncCallback
        implements ApiCallback
{
    final SplashScreen screen;

    CitySyncCallback(SplashScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            // All three arrays are read before any loop, so a missing one throws JSONException
            // before any row changes.
            JSONObject data = new JSONObject(result).getJSONObject("data");

            JSONArray insertNew = data.getJSONArray("insertNew");
            JSONArray updateOld = data.getJSONArray("updateOld");
            JSONArray deleteOld = data.getJSONArray("deleteOld");

            for (int i = 0; i < insertNew.length(); i++) {
                // CityId and StateId arrive as strings and go through Integer.parseInt; a
                // non-numeric value throws NumberFormatException, which is not a JSONException.
                WeatherCondition city = new WeatherCondition(Integer.parseInt(insertNew.getJSONObject(i).getString("CityId")), Integer.parseInt(insertNew.getJSONObject(i).getString("StateId")), insertNew.getJSONObject(i).getString("CityNameEn"), insertNew.getJSONObject(i).getString("CityNameHi"), insertNew.getJSONObject(i).getString("CityNameMr"));
                this.screen.database.insertCity(city);
            }

            for (int i = 0; i < updateOld.length(); i++) {
                WeatherCondition city = new WeatherCondition(Integer.parseInt(updateOld.getJSONObject(i).getString("CityId")), Integer.parseInt(updateOld.getJSONObject(i).getString("StateId")), updateOld.getJSONObject(i).getString("CityNameEn"), updateOld.getJSONObject(i).getString("CityNameHi"), updateOld.getJSONObject(i).getString("CityNameMr"));
                this.screen.database.updateCity(city);
            }

            for (int i = 0; i < deleteOld.length(); i++)
            {
                // Deletes need only the id, read with getInt, which accepts a JSON number or a
                // numeric string.
                this.screen.database.deleteCity(deleteOld.getJSONObject(i).getInt("CityId"));
            }

            // The timestamp and flag are written only after every row has been applied. A JSON
            // error part way through leaves the earlier rows applied and these keys unchanged.
            Prefs.putLong(this.screen, "city_timestamp", new Date().getTime());
            Prefs.putString(this.screen, "insertCity", "done");

        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error)
    {
        new Handler().postDelayed(new CitySyncDelayedNavigator(this), 2500L);
    }
}
