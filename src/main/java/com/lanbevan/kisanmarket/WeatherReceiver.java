/*
 * On any broadcast, it builds a WeatherNotifier on the receiving context and refreshes the
 * weather; the intent itself is never read.
 */
package com.lanbevan.kisanmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanbevan.kisanmarket.alerts.WeatherNotifier;

public class WeatherReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		WeatherNotifier notifier = new WeatherNotifier(context);
		notifier.refreshWeather();
	}
}
