package com.lanbevan.kisanmarket.alerts;

/**
 * Shared names for the preferences file and the city database file, and the addresses of the
 * app's server and of the weather service.
 */
public class Constants {
	
	public static String prefsName = "KisanMarketPrefs";
	public static String cityDbName = "city_state.sqlite";
	public static String apiUrl = "http://203.0.113.10/api/";
	public static String weatherUrl = "http://api.openweathermap.org/data/2.5/forecast/daily?units=metric&cnt=5&q=";

}
