/*
 * Applies a server delta of state records to the local database in insert, update, delete order.
 * It then stamps state_timestamp and starts the splash screen's city sync task, so cities are
 * synced only after the states succeed. A JSON error stops the chain without navigating, while
 * onError moves on to MainActivity after 2.5 seconds.
 */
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

class StateSyncCallback
        implements ApiCallback
{
    final SplashScreen screen;

    StateSyncCallback(SplashScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String result)
    {

        KisanMarketDatabase database = null;
        try
        {
            // This callback opens its own database instance instead of using the screen's; if the
            // constructor throws IOException, database stays null.
            database = new KisanMarketDatabase(this.screen);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        try
        {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            JSONArray insertNew = data.getJSONArray("insertNew");
            JSONArray updateOld = data.getJSONArray("updateOld");
            JSONArray deleteOld = data.getJSONArray("deleteOld");

            // StateId arrives as a string and goes through Integer.parseInt before the State is
            // built.
            for (int i = 0; i < insertNew.length(); i++)
                database.insertState(new State(Integer.parseInt(insertNew.getJSONObject(i).getString("StateId")), insertNew.getJSONObject(i).getString("StateNameEn"), insertNew.getJSONObject(i).getString("StateNameHi"), insertNew.getJSONObject(i).getString("StateNameMr")));

            for (int i = 0; i < updateOld.length(); i++) {
                database.updateState(new State(Integer.parseInt(updateOld.getJSONObject(i).getString("StateId")), updateOld.getJSONObject(i).getString("StateNameEn"), updateOld.getJSONObject(i).getString("StateNameHi"), updateOld.getJSONObject(i).getString("StateNameMr")));
            }

            for (int i = 0; i < deleteOld.length(); i++)
                database.deleteState(deleteOld.getJSONObject(i).getInt("StateId"));

            // The timestamp is written only after all three arrays have been applied.
            Prefs.putLong(this.screen, "state_timestamp", new Date().getTime());

            // cityListTask starts only after every state change has been applied, so city rows are
            // written after the states they refer to.
            this.screen.cityListTask.execute();
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error)
    {
        new Handler().postDelayed(new StateSyncDelayedNavigator(this), 2500L);
    }
}
