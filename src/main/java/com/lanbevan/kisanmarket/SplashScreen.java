/*
 * Full-screen launch screen that records the first launch time, opens the local database and
 * prepares state and city sync requests carrying the local row counts. With a network it may start
 * the state sync, and it always posts the app's version code and user id to the version endpoint.
 * Without a network it schedules SplashNavigator to run after 2.5 seconds.
 */
package com.lanbevan.kisanmarket;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {

    private ApiTask stateListTask;
    ApiTask cityListTask;
    int appVersion;
    KisanMarketDatabase database;

    int splashSeconds = 4;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window requests come before setContentView, which the platform requires for the
        // no-title feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        long rateUsTime = Prefs.getLong(SplashScreen.this, "rateUsTime");
        // A stored value of zero is treated as unset, so only the first launch records the current
        // epoch milliseconds and later launches keep that value.
        if(rateUsTime == 0l)
            Prefs.putLong(SplashScreen.this, "rateUsTime", new Date().getTime());

        try {
            database = new KisanMarketDatabase(this);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // maxId carries the number of states already stored locally; the city request below
            // does the same with cities.
            jsonObject.put("maxId", database.countStates());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stateListTask = new ApiTask(this, jsonObject, Constants.apiUrl + "list/state", 2, false, new StateSyncCallback(this));

        jsonObject = new JSONObject();
        try {
            jsonObject.put("maxId", database.countCities());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // cityListTask is only built here and kept in a field; this method never executes it.
        cityListTask = new ApiTask(this, jsonObject, Constants.apiUrl + "list/city", 2, false, new CitySyncCallback(this));
        appVersion= pInfo.versionCode;

        // Offline, no request is sent and only the delayed SplashNavigator runs. Online, nothing
        // in this method navigates away.
        if (Utils.isNetworkAvailable(this))
        {
            // The state sync only starts while the insertCity preference is empty.
            if(Prefs.getString(this, "insertCity").isEmpty())
                stateListTask.execute();

            JSONObject jsonVersion = new JSONObject();
            try {
                jsonVersion.put("versionDate", "9 Dec 2015");
                jsonVersion.put("appVersion", appVersion);
                jsonVersion.put("userId", Prefs.getLong(SplashScreen.this, "userId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiTask versionTask = new ApiTask(this, jsonVersion, Constants.apiUrl + "AppUpgrade/UpdateVersion", 2, false, new AppVersionCallback(this));
            versionTask.execute();
        }else
            new Handler().postDelayed(new SplashNavigator(this), 2500L);


    }
}
