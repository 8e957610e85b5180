/*
 * Immutable holder of eight strings, one per column, set once by the constructor. Values are kept
 * as text exactly as passed, so temperatures, humidity and wind carry no unit or numeric check
 * here, and callers parse them if they need numbers.
 */
package com.lanbevan.kisanmarket.model;

/**
 * One day of the stored forecast, as kept in the weather table. descId and icon both hold the
 * weather condition id.
 */
public class DayForecast {

	String city;
	String day;
	String descId;
	String icon;
	String humidity;
	String wind;
	String dayTemp;
	String nightTemp;

	public DayForecast(String city, String day, String descId, String icon, String humidity, String wind, String dayTemp, String nightTemp) {
		this.city = city;
		this.day = day;
		this.descId = descId;
		this.icon = icon;
		this.humidity = humidity;
		this.wind = wind;
		this.dayTemp = dayTemp;
		this.nightTemp = nightTemp;
	}

	public String getCity() {
		return city;
	}

	public String getDay() {
		return day;
	}

	public String getDescId() {
		return descId;
	}

	public String getIcon() {
		return icon;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getWind() {
		return wind;
	}

	public String getDayTemp() {
		return dayTemp;
	}

	public String getNightTemp() {
		return nightTemp;
	}
}
