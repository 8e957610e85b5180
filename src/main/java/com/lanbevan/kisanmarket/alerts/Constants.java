package com.lanbevan.kisanmarket.alerts;

/**
 * Shared names for the preferences file and the city database file.
 */
public class Constants {
	
	public static String prefsName = "KisanMarketPrefs";
	public static String cityDbName = "city_state.sqlite";

}
