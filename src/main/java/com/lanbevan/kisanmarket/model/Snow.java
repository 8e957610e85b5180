/*
 * Like Rain, keeps just the owning ForecastDetails and no values of its own.
 */
package com.lanbevan.kisanmarket.model;

public class Snow { 

   final ForecastDetails forecast;

	public Snow(ForecastDetails forecast) {
		this.forecast = forecast;
	}   
	
}
