/*
 * Turns a daily-forecast JSON reply into a ForecastList holding one DailyForecast per element of
 * the top-level list array, in array order. Each day's values are copied field by field into the
 * objects DailyForecast builds in its constructor, with numbers narrowed to float. Every lookup
 * uses the throwing JSONObject getters, so one missing or mistyped key aborts the whole parse with
 * JSONException and no partial list is returned. An empty list array gives an empty ForecastList.
 */
package com.lanbevan.kisanmarket.alerts;

import com.lanbevan.kisanmarket.model.DailyForecast;
import com.lanbevan.kisanmarket.model.ForecastList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastParser {

	public static ForecastList parse(String jsonString)
			throws JSONException {
		ForecastList forecastList = new ForecastList(); 
		JSONObject jsonObject = new JSONObject(jsonString);
		JSONArray daysArray = jsonObject.getJSONArray("list");

		for (int i = 0; i < daysArray.length(); i++) {
			JSONObject dayObject = daysArray.getJSONObject(i);
			DailyForecast dailyForecast = new DailyForecast();
			dailyForecast.timestamp = dayObject.getLong("dt");
			JSONObject tempObject = getJsonObject("temp", dayObject);
			dailyForecast.temperature.day = (float) tempObject.getDouble("day");
			dailyForecast.temperature.min = (float) tempObject.getDouble("min");
			dailyForecast.temperature.max = (float) tempObject.getDouble("max");
			dailyForecast.temperature.night = (float) tempObject.getDouble("night");
			dailyForecast.temperature.eve = (float) tempObject.getDouble("eve");
			dailyForecast.temperature.morn = (float) tempObject.getDouble("morn");
			dailyForecast.details.weather.setPressure((float) dayObject.getDouble(
					"pressure"));
			dailyForecast.details.weather.setHumidity((float) dayObject.getDouble(
					"humidity"));

			JSONArray weatherArray = dayObject.getJSONArray("weather");
			// Only the first weather entry is read, and an empty weather array throws.
			JSONObject weatherObject = weatherArray.getJSONObject(0);
			dailyForecast.details.weather.setWeatherId(getJsonInt("id",
					weatherObject));
			dailyForecast.details.weather.setDescription(getJsonString(
					"description", weatherObject));
			dailyForecast.details.weather.setMain(getJsonString("main",
					weatherObject));
			dailyForecast.details.weather.setIcon(getJsonString("icon",
					weatherObject));
			dailyForecast.details.wind.setSpeed((float) dayObject.getDouble("speed"));
			dailyForecast.details.wind.setDeg((float) dayObject.getDouble("deg"));
			// The city comes from the top level, not from the day, so every forecast gets the same
			// country and name.
			JSONObject cityObject = getJsonObject("city", jsonObject);
			dailyForecast.details.city
					.setCountry(getJsonString("country", cityObject));
			dailyForecast.details.city.setName(getJsonString("name",
					cityObject));
			forecastList.addForecast(dailyForecast);
		}
		return forecastList;
	}

	/**
	 * These helpers only delegate to the JSONObject getters and add no defaults.
	 */
	private static JSONObject getJsonObject(String name,
			JSONObject jsonObject) throws JSONException {
		return jsonObject.getJSONObject(name);
	}

	private static String getJsonString(String name, JSONObject jsonObject)
			throws JSONException {
		return jsonObject.getString(name);
	}

	private static int getJsonInt(String name, JSONObject jsonObject)
			throws JSONException {
		return jsonObject.getInt(name);
	}
}
