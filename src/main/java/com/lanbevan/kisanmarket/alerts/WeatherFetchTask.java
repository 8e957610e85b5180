/*
 * Fetches the forecast for the saved city in the background, caches today and the next four days
 * in the local database, and posts a weather notification. doInBackground downloads and parses the
 * JSON into the task's fields. onPostExecute then runs on the main thread: it replaces the stored
 * rows, writes the city name and temperatures into the WeatherNotifier it was given, and builds
 * the notification from those values. An empty responseJson, checked in both phases, means nothing
 * usable arrived, so no rows change and no notification is posted.
 */
package com.lanbevan.kisanmarket.alerts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.WeatherActivity;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.DailyForecast;
import com.lanbevan.kisanmarket.model.DayForecast;
import com.lanbevan.kisanmarket.model.ForecastDetails;
import com.lanbevan.kisanmarket.model.ForecastList;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFetchTask extends AsyncTask<Void, Void, ForecastDetails> {

	/**
	 * These start as empty objects and keep those defaults when parsing throws, so doInBackground
	 * returns an empty ForecastDetails rather than null.
	 */
	ForecastList weatherResponse = new ForecastList();
	ForecastDetails currentWeather = new ForecastDetails();
	DailyForecast todaySummary = new DailyForecast();
	/**
	 * Stays empty unless the fetch returned an object; both phases test it to decide whether to go
	 * on.
	 */
	String responseJson = "";
	/**
	 * Supplies the context and receives cityName, dayTemp and nightTemp, which the notification
	 * text is built from.
	 */
	final WeatherNotifier notifier;

	ProgressDialog progressDialog;

	KisanMarketDatabase database=null;

	public WeatherFetchTask(WeatherNotifier notifier) {
		this.notifier=notifier;
	}

	/**
	 * Runs off the main thread. It always requests by the English city name for the id stored
	 * under "city", whatever the language setting. Entry 0 of the parsed list is kept twice: its
	 * details as the result, and the whole entry for today's max and min.
	 */
	@Override
	protected ForecastDetails doInBackground(Void... arg0) {

		try {
			database= new KisanMarketDatabase(notifier.appContext);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The "city" preference must hold a numeric id, because Integer.parseInt throws on
		// anything else; refreshWeather starts this task only when that preference is non-empty.
		JSONObject obj = HttpUtils.fetchJson(notifier.appContext,
				database.getCityEnById(Integer.parseInt(Prefs.getString(notifier.appContext, "city"))).getName());

		if (obj != null) {
			responseJson = obj.toString();
		}

		// A null response leaves responseJson empty, so parsing is skipped and the default
		// currentWeather is returned.
		if (!responseJson.isEmpty()) {

			try {
				weatherResponse = ForecastParser.parse(responseJson);
				currentWeather = weatherResponse.getForecast(0).details;
				todaySummary = weatherResponse.getForecast(0);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return currentWeather;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	/**
	 * Runs on the main thread with doInBackground's value. result supplies today's row and
	 * weatherResponse supplies days 1 to 4, so the parsed list must hold at least five entries.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onPostExecute(ForecastDetails result) {
		super.onPostExecute(result);

		if (!responseJson.isEmpty()) {
			// Pattern "E" gives the abbreviated day-of-week name, such as "Mon", in the default
			// locale.
			SimpleDateFormat dayFormat = new SimpleDateFormat("E");

			try {
				database= new KisanMarketDatabase(notifier.appContext);
			} catch (IOException e) {
				e.printStackTrace();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			
			// Clearing first leaves only the rows inserted below, with today first;
			// WeatherNotifier.showWeatherNotification treats the first stored row as today.
			database.deleteAllWeather();

			// The weather id fills two columns. Wind speed is divided by 0.2777777778, which is
			// about multiplying by 3.6, then rounded, so 5.0 becomes 18. Day and night
			// temperatures come from today's max and min.
			DayForecast dayForecastToday = new DayForecast(result.city.getName(),"" + notifier.appContext.getResources().getString(R.string.day_today),"" + result.weather.getWeatherId(),
					"" + result.weather.getWeatherId(),
					"" + result.weather.getHumidity(),
					"" + Math.round(result.wind.getSpeed()/0.2777777778),
					"" + todaySummary.temperature.max,
					"" + todaySummary.temperature.min);
			
			// The displayed city name follows the "lang" preference; for any value other than en,
			// hi or mr, the notifier's cityName keeps whatever it held before.
			if (Prefs.getString(notifier.appContext, "lang").equals("en")) {
				notifier.cityName = database.getCityEnById(Integer.parseInt(Prefs.getString(notifier.appContext, "city"))).getName();
			}
			if (Prefs.getString(notifier.appContext, "lang").equals("hi")) {
				notifier.cityName = database.getCityHiById(Integer.parseInt(Prefs.getString(notifier.appContext, "city"))).getName();
			}
			if (Prefs.getString(notifier.appContext, "lang").equals("mr")) {
				notifier.cityName = database.getCityMrById(Integer.parseInt(Prefs.getString(notifier.appContext, "city"))).getName();
			}
			notifier.dayTemp = dayForecastToday.getDayTemp();
			notifier.nightTemp =  dayForecastToday.getNightTemp();

			database.insertWeather(dayForecastToday);
			// forecasts for the following four days
			for(int i=1;i<5;i++){
				// The timestamp is treated as seconds and scaled to milliseconds for Date, so
				// 86400 becomes 86,400,000 ms.
				String date = dayFormat.format(new Date(weatherResponse.getForecast(i).timestamp*1000L));
				// Same column layout and wind conversion as today's row, but labelled with the
				// weekday name instead of the today string.
				DayForecast dayForecast = new DayForecast(weatherResponse.getForecast(i).details.city.getName(), 
						"" + date,
						"" + weatherResponse.getForecast(i).details.weather.getWeatherId(),
						"" + weatherResponse.getForecast(i).details.weather.getWeatherId(),
						"" + weatherResponse.getForecast(i).details.weather.getHumidity(),
						"" + Math.round(weatherResponse.getForecast(i).details.wind.getSpeed()/0.2777777778),
						"" + weatherResponse.getForecast(i).temperature.max,
						"" + weatherResponse.getForecast(i).temperature.min );
				database.insertWeather(dayForecast);
			}
			
			// Written only after the rows are stored, so it marks when the cache was last
			// refilled.
			Prefs.putLong(notifier.appContext, "weatherTimeStamp", new Date().getTime());

			String content= "";
			
			String cityName=notifier.cityName;
			String dayTemprature=notifier.dayTemp;
			String nightTemprature=notifier.nightTemp;
			
			// Text reads city:dayLabel:dayTemp followed by the ce string, a line break, then
			// nightLabel:nightTemp and ce; BigTextStyle lets both lines show when the notification
			// is expanded.
			content = cityName
					+ ":" + "" + notifier.appContext.getResources().getString(R.string.text_day) + ":"
					+ "" + dayTemprature + notifier.appContext.getResources().getString(R.string.ce) + "\n"
					+ notifier.appContext.getResources().getString(R.string.text_night) + ":"
					+ "" + nightTemprature + notifier.appContext.getResources().getString(R.string.ce);

			// intent to open app on tapping
			Intent resultIntent = new Intent(notifier.appContext, WeatherActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing WeatherActivity forward and closes the
			// activities above it, instead of stacking a new copy.
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			// Request code 0 with FLAG_UPDATE_CURRENT makes repeated notifications reuse one
			// PendingIntent.
			PendingIntent pending = PendingIntent.getActivity(notifier.appContext,0,  resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			BitmapFactory.decodeResource(notifier.appContext.getResources(),
					R.drawable.ic_launcher);
			
			Uri notificationSound;
			notificationSound = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// Both branches set the same fields except setColor.
			Notification.Builder mBuilder = new Notification.Builder(notifier.appContext);
			// setColor is only available from Lollipop on
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				mBuilder.setContentTitle(
						notifier.appContext.getResources().getString(R.string.app_name)+" "+notifier.appContext.getResources().getString(R.string.weather))
						.setContentText(content)
						.setAutoCancel(true)
						.setStyle(
								new Notification.BigTextStyle()
										.bigText(content))
						.setColor(notifier.appContext.getResources().getColor(R.color.not_bg_color))
						.setSmallIcon(R.drawable.ic_launcher)
						.setSound(notificationSound)
						.setVibrate(new long[] { 100, 250 });
			} else {
				mBuilder.setContentTitle(
						notifier.appContext.getResources().getString(R.string.app_name)+" "+notifier.appContext.getResources().getString(R.string.weather))
						.setContentText(content)
						.setAutoCancel(true)
						.setStyle(
								new Notification.BigTextStyle()
										.bigText(content))
						.setSmallIcon(R.drawable.ic_launcher)
						.setSound(notificationSound)
						.setVibrate(new long[] { 100, 250 });
			}
			mBuilder.setContentIntent(pending);
			NotificationManager notificationManager = (NotificationManager) notifier.appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Id 0 is also used by WeatherNotifier, so each weather notification replaces the
			// previous one instead of adding another.
			notificationManager.notify(0, mBuilder.build());

		}

	}

}
