package com.lanbevan.kisanmarket;

import android.os.Handler;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.State;

import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the server's state changes in the order insert, update, delete. It then records the sync
 * time and starts the city sync.
 */
class StateSyncCallback
        implements ApiCallback
{
    final SplashScreen screen;

    StateSyncCallback(SplashScreen paramSplashScreen)
    {
        this.screen = paramSplashScreen;
    }

    @Override
    public void onSuccess(String result)
    {

        KisanMarketDatabase localDatabase = null;
        try
        {
            // Each successful response opens its own KisanMarketDatabase.
            localDatabase = new KisanMarketDatabase(this.screen);
        }
        catch (IOException localIOException1)
        {
            localIOException1.printStackTrace();
        }

        try
        {
            JSONObject j1 = new JSONObject(result).getJSONObject("data");
            JSONArray j2 = j1.getJSONArray("insertNew");
            JSONArray j6 = j1.getJSONArray("updateOld");
            JSONArray j3 = j1.getJSONArray("deleteOld");

            // StateId arrives as text in inserts and updates and is parsed with Integer.parseInt.
            // Deletes read it with getInt.
            for (int i = 0; i < j2.length(); i++)
                localDatabase.insertState(new State(Integer.parseInt(j2.getJSONObject(i).getString("StateId")), j2.getJSONObject(i).getString("StateNameEn"), j2.getJSONObject(i).getString("StateNameHi"), j2.getJSONObject(i).getString("StateNameMr")));

            for (int i = 0; i < j6.length(); i++) {
                localDatabase.updateState(new State(Integer.parseInt(j6.getJSONObject(i).getString("StateId")), j6.getJSONObject(i).getString("StateNameEn"), j6.getJSONObject(i).getString("StateNameHi"), j6.getJSONObject(i).getString("StateNameMr")));
            }

            // Deletes run last, so an id that is both updated and deleted in one response ends up
            // deleted.
            for (int i = 0; i < j3.length(); i++)
                localDatabase.deleteState(j3.getJSONObject(i).getInt("StateId"));

            // The time is stored only after all three lists are applied. A JSONException skips
            // both this and the city sync.
            Prefs.putLong(this.screen, "state_timestamp", Long.valueOf(new Date().getTime()));

            // City sync starts only after the states are written. An AsyncTask runs only once, so
            // this line must not be reached twice.
            this.screen.cityListTask.execute(new Void[0]);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error)
    {
        // On failure, waits 2500 ms and then goes to MainActivity without syncing.
        new Handler().postDelayed(new StateSyncDelayedNavigator(this), 2500L);
    }
}
