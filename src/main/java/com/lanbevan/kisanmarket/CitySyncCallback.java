package com.lanbevan.kisanmarket;

import android.os.Handler;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the same insert, update, delete scheme as the state sync, but for cities, through
 * screen.database.
 */
class CitySyncCallback
        implements ApiCallback
{
    final SplashScreen screen;

    CitySyncCallback(SplashScreen paramSplashScreen)
    {
        this.screen = paramSplashScreen;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            JSONObject j1 = new JSONObject(result).getJSONObject("data");

            JSONArray j2 = j1.getJSONArray("insertNew");
            JSONArray j6 = j1.getJSONArray("updateOld");
            JSONArray j3 = j1.getJSONArray("deleteOld");

            for (int i = 0; i < j2.length(); i++) {
                // CityId and StateId arrive as text and go through Integer.parseInt. Names follow
                // the order en, hi, mr.
                WeatherCondition localCity1 = new WeatherCondition(Integer.parseInt(j2.getJSONObject(i).getString("CityId")), Integer.parseInt(j2.getJSONObject(i).getString("StateId")), j2.getJSONObject(i).getString("CityNameEn"), j2.getJSONObject(i).getString("CityNameHi"), j2.getJSONObject(i).getString("CityNameMr"));
                this.screen.database.insertCity(localCity1);
            }

            for (int i = 0; i < j6.length(); i++) {
                WeatherCondition localCity1 = new WeatherCondition(Integer.parseInt(j6.getJSONObject(i).getString("CityId")), Integer.parseInt(j6.getJSONObject(i).getString("StateId")), j6.getJSONObject(i).getString("CityNameEn"), j6.getJSONObject(i).getString("CityNameHi"), j6.getJSONObject(i).getString("CityNameMr"));
                this.screen.database.updateCity(localCity1);
            }

            for (int i = 0; i < j3.length(); i++)
            {
                // Deletes run last, so an id that is both updated and deleted ends up deleted.
                this.screen.database.deleteCity(j3.getJSONObject(i).getInt("CityId"));
            }

            // The time and the "done" flag are written only after all three lists are applied.
            // Success starts no navigation here.
            Prefs.putLong(this.screen, "city_timestamp", Long.valueOf(new Date().getTime()));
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
        // On failure, waits 2500 ms and then goes to MainActivity.
        new Handler().postDelayed(new CitySyncDelayedNavigator(this), 2500L);
    }
}
