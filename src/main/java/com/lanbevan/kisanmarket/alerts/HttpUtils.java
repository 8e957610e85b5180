/*
 * Builds the request URL from Constants.weatherUrl plus the URL-encoded city, so "New Delhi"
 * becomes "New+Delhi", and sends it as a GET through ApiClient. The reply is first checked by
 * ForecastParser and only then returned as a JSONObject.
 */
package com.lanbevan.kisanmarket.alerts;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Fetches the daily forecast of a city from the weather service at Constants.weatherUrl.
 */
public class HttpUtils {

	/**
	 * Null on any failure, or when the reply is not a forecast ForecastParser can read with 5
	 * entries.
	 */
	public static JSONObject fetchJson(Context context, String cityName) {
		try {
			String result = ApiClient.send(Constants.weatherUrl + URLEncoder.encode(cityName, "UTF-8"), 1, null);
			// getForecast throws when fewer than 5 entries were read.
			ForecastParser.parse(result).getForecast(4);
			return new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
