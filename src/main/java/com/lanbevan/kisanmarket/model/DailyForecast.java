/*
 * One forecast day: the dt value as read, plus a Temperature and a ForecastDetails built up front
 * so ForecastParser can fill them directly.
 */
package com.lanbevan.kisanmarket.model;

import java.text.SimpleDateFormat;

public class DailyForecast { 

	public long timestamp;  
	public Temperature temperature;
	public ForecastDetails details;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	

	public DailyForecast() { 
		details = new ForecastDetails();
		temperature = new Temperature(this);
	}   
	 
}
