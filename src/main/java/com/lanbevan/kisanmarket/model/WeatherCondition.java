package com.lanbevan.kisanmarket.model;

/**
 * Holds one weather condition by id and code. The three-argument constructor leaves description
 * and icon null.
 */
public class WeatherCondition {
	
	
	int id;
	int weatherCode;
	String main;
	String description;
	String icon;
	
	public WeatherCondition(int id, int weatherCode, String main ) {
		super();
		this.id = id;
		this.weatherCode = weatherCode;
		this.main = main;
	}
	
	public WeatherCondition(int id,int weatherCode, String main, String icon, String description ) {
		super();
		this.id = id;
		this.weatherCode = weatherCode;
		this.main = main;
		this.description = description;
		this.icon = icon;
	}


	public int getWeatherCode() {
		return weatherCode;
	}
	public String getMain() {
		return main;
	}
	public String getDescription() {
		return description;
	}
	public String getIcon() {
		return icon;
	}
	public int getId() {
		return id;
	}

	
	
}
