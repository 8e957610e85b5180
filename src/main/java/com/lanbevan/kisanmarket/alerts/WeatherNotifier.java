/*
 * Decides whether to refresh the weather or show what is cached, and builds the cached-weather
 * notification. refreshWeather starts a WeatherFetchTask only when a network is available and a
 * city is saved, and that task posts its own notification. In every other case
 * showWeatherNotification reads the stored forecast rows and posts a notification from the first
 * one, or a tap-here prompt when none are stored.
 */
package com.lanbevan.kisanmarket.alerts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.WeatherActivity;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.DayForecast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WeatherNotifier {
	/**
	 * Static, so each new WeatherNotifier replaces the context for every instance and for running
	 * WeatherFetchTask objects, which read it through their notifier.
	 */
	static Context appContext;
	/**
	 * Filled either by showWeatherNotification or by WeatherFetchTask.onPostExecute just before
	 * the notification text is built.
	 */
	String cityName, dayTemp, nightTemp;

	public WeatherNotifier(Context context){
		appContext = context;
	}
	
	public void refreshWeather() {

		// Once a fetch is started, a failed download does not fall back to the cached
		// notification; WeatherFetchTask then posts nothing.
		if (Utils.isNetworkAvailable(appContext)) {

			if (!Prefs.getString(appContext, "city").isEmpty()) {
				new WeatherFetchTask(this).execute();
			} else {

				showWeatherNotification();
			}
		} else {

			showWeatherNotification();
		}

	}
	@SuppressWarnings("deprecation")
	public void showWeatherNotification() {
		KisanMarketDatabase database = null;
		try {
			database = new KisanMarketDatabase(appContext);
		} catch (IOException e) {
			e.printStackTrace();
		}
		List<DayForecast> forecasts = new ArrayList<>();
		DayForecast todayForecast = null;
		// The first row is today because WeatherFetchTask inserts today before the following days.
		forecasts=database.getWeather();
		if(forecasts.size()!=0){
			todayForecast = forecasts.get(0);
		}
		String content = null;
		// With no cached rows, the city and language settings are never read, so this path works
		// before a city is chosen.
		if (todayForecast == null) {
			content = appContext.getResources().getString(R.string.tap_here);
		} else {
			// Same language switch as WeatherFetchTask; any other language leaves cityName
			// unchanged.
			if (Prefs.getString(appContext, "lang").equals("en")) {
				cityName = database.getCityEnById(Integer.parseInt(Prefs.getString(appContext, "city"))).getName();
			}
			if (Prefs.getString(appContext, "lang").equals("hi")) {
				cityName = database.getCityHiById(Integer.parseInt(Prefs.getString(appContext, "city"))).getName();
			}
			if (Prefs.getString(appContext, "lang").equals("mr")) {
				cityName = database.getCityMrById(Integer.parseInt(Prefs.getString(appContext, "city"))).getName();
			}
			dayTemp = todayForecast.getDayTemp();
			nightTemp = todayForecast.getNightTemp();
			content = cityName
					+ ":" + "" + appContext.getResources().getString(R.string.text_day) + ":"
					+ "" + dayTemp + appContext.getResources().getString(R.string.ce) + "\n"
					+ appContext.getResources().getString(R.string.text_night) + ":"
					+ "" + nightTemp + appContext.getResources().getString(R.string.ce);
		}

		Intent resultIntent = new Intent(appContext, WeatherActivity.class);
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent resultPendingIntent = PendingIntent.getActivity(appContext,0,  resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Uri notificationSound;
		notificationSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Notification.Builder mBuilder = new Notification.Builder(appContext);
		// setColor is only available from Lollipop on
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			mBuilder.setContentTitle(appContext.getResources().getString(R.string.app_name)+" "+appContext.getResources().getString(R.string.weather)).setContentText(content)
					.setAutoCancel(true)
					.setStyle(
							new Notification.BigTextStyle().bigText(content))
					.setColor(appContext.getResources().getColor(R.color.not_bg_color))
					.setSmallIcon(R.drawable.ic_launcher)
					.setSound(notificationSound)
					.setVibrate(new long[] { 100, 250 });
		} else {
			mBuilder.setContentTitle(appContext.getResources().getString(R.string.app_name)+" "+appContext.getResources().getString(R.string.weather)).setContentText(content)
					.setAutoCancel(true)
					.setStyle(
							new Notification.BigTextStyle().bigText(content))
					.setSmallIcon(R.drawable.ic_launcher)
					.setSound(notificationSound)
					.setVibrate(new long[] { 100, 250 });
		}
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Shares id 0 with WeatherFetchTask, so cached and fresh notifications replace each other.
		notificationManager.notify(0, mBuilder.build());
	}

	
}
