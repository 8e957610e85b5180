/*
 * Fetches the forecast for the saved city in the background and replaces the stored weather rows
 * with today plus the next four forecast entries. The fetch and parse run in doInBackground and
 * fill the fields forecast, weather and dayForecast, which onPostExecute reads next. responseJson
 * is the signal between the two steps: when it is empty, the database is left alone and a failure
 * dialog is shown.
 */
package com.lanbevan.kisanmarket;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.DayForecast;
import com.lanbevan.kisanmarket.model.ForecastDetails;
import com.lanbevan.kisanmarket.alerts.ForecastParser;
import com.lanbevan.kisanmarket.alerts.HttpUtils;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherTask extends AsyncTask<Void, Void, ForecastDetails> {
    final WeatherFragment fragment;
    /**
     * Starts as an empty list, so if parsing fails the later loop reads entries that were never
     * filled.
     */
    com.lanbevan.kisanmarket.model.ForecastList forecast = new com.lanbevan.kisanmarket.model.ForecastList();
    com.lanbevan.kisanmarket.model.ForecastDetails weather = new com.lanbevan.kisanmarket.model.ForecastDetails();
    com.lanbevan.kisanmarket.model.DailyForecast dayForecast = new com.lanbevan.kisanmarket.model.DailyForecast();
    /**
     * Stays empty when fetchJson returns null, which is the no-data case.
     */
    String responseJson = "";
    ProgressDialog progressDialog;

    public WeatherTask(WeatherFragment weatherFragment) {
        this.fragment = weatherFragment;
    }

    @Override
    protected ForecastDetails doInBackground(Void... voids) {
        // The "city" preference holds a city id stored as a string; it is looked up to get the
        // English name that fetchJson is given.
        JSONObject response = HttpUtils.fetchJson(fragment.getActivity(), fragment.dbHelper.getCityEnById(Integer.parseInt(Prefs.getString(fragment.getActivity(), "city"))).getName());
        if (response != null)
            responseJson = response.toString();
        if (!responseJson.isEmpty()) {

            try {
                forecast = ForecastParser.parse(responseJson);
                // Entry 0 is treated as today: its details become the task result, and the whole
                // entry supplies the max and min temperatures.
                weather = forecast.getForecast(0).details;
                dayForecast = forecast.getForecast(0);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When the fetch fails, the default ForecastDetails is returned, but onPostExecute checks
        // responseJson rather than this value.
        return weather;
    }

    @Override
    protected void onPostExecute(ForecastDetails result) {
        super.onPostExecute(result);
        if (!responseJson.isEmpty()) {
            // Pattern "E" formats a date as a short day-of-week name, used as the label for the
            // following days.
            SimpleDateFormat format = new SimpleDateFormat("E");
            try {
                fragment.dbHelper = new KisanMarketDatabase(fragment.getActivity());
            } catch (IOException e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // All stored rows are deleted first so the table holds only this fetch: one row for
            // today and four more.
            fragment.dbHelper.deleteAllWeather();

            // wind speed is converted from m/s to km/h
            DayForecast dayForecastToday = new DayForecast(result.city.getName(), fragment.getResources().getString(R.string.day_today) + "", result.weather.getWeatherId() + "", result.weather.getWeatherId() + "", result.weather.getHumidity() + "", (Math.round(result.wind.getSpeed() / 0.2777777778)) + "", dayForecast.temperature.max + "", dayForecast.temperature.min + "");
            fragment.dbHelper.insertWeather(dayForecastToday);
            // Indices 1 to 4 give the next four entries after today, so the parsed list must hold
            // at least five.
            for (int i = 1; i < 5; i++) {
                // The timestamp is in seconds, so it is multiplied by 1000 to get the milliseconds
                // Date expects; for example, 1,000,000 becomes 1,000,000,000 ms.
                String dayString = format.format(new Date(forecast.getForecast(i).timestamp * 1000l));
                fragment.dbHelper.insertWeather(new DayForecast(forecast.getForecast(i).details.city.getName(), dayString, forecast.getForecast(i).details.weather.getWeatherId() + "", forecast.getForecast(i).details.weather.getWeatherId() + "", forecast.getForecast(i).details.weather.getHumidity() + "", (Math.round(forecast.getForecast(i).details.wind.getSpeed() / 0.2777777778)) + "", forecast.getForecast(i).temperature.max + "", forecast.getForecast(i).temperature.min + ""));
            }

            Prefs.putLong(fragment.getActivity(), "weatherTimeStamp", new Date().getTime());
            // A successful refresh resets the stored notification count to 0 along with the new
            // weather timestamp.
            Prefs.putLong(fragment.getActivity(), "notificationCount", 0L);
            fragment.showWeather();

        } else {
            Utils.showMessageDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.registraion_failed_alert));
        }
        // The dialog is always created in onPreExecute, so this closes it on both the success and
        // the failure path.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage(fragment.getResources().getString(R.string.alert_text));
        progressDialog.show();

    }
}
