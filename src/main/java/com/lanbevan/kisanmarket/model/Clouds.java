/*
 * Carries nothing but a final link to the ForecastDetails that built it.
 */
package com.lanbevan.kisanmarket.model;

public class Clouds { 

  

	final ForecastDetails forecast;

	public Clouds(ForecastDetails forecast) {
		this.forecast = forecast;
	}  
 
}
