/*
 * Per-day weather filled by ForecastParser: humidity and pressure come from the day object, and
 * id, main, description and icon come from its first weather entry. Only weatherId and humidity
 * have getters; the other values cannot be read from outside.
 */
package com.lanbevan.kisanmarket.model;

public class Weather { 

	final ForecastDetails forecast;
	private float humidity;
	private float pressure;
	private String main;
	private String description;
	private String icon;
	private int weatherId;

	public Weather(ForecastDetails forecast) {
		this.forecast = forecast;
	}

	public int getWeatherId() {
		return weatherId;
	}

	public void setMain(String main) {
		this.main = main;
	}

	public void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public void setWeatherId(int weatherId) {
		this.weatherId = weatherId;
	}

	public float getHumidity() {
		return humidity;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHumidity(float humidity) {
		this.humidity = humidity;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	} 
}
