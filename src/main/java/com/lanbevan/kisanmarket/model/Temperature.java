/*
 * Six per-day temperatures copied from the forecast JSON temp object, plus a link to the owning
 * DailyForecast.
 */
package com.lanbevan.kisanmarket.model;

public class Temperature { 

 	final DailyForecast forecast;
 	public float eve;
 	public float min;
 	public float max;
 	public float night;
 	public float day;
 	public float morn; 

	public Temperature(DailyForecast forecast) {
		this.forecast = forecast;
	}   
	
	
	
}
