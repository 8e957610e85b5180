/*
 * Holds only a final reference to its owning ForecastDetails and no weather data.
 */
package com.lanbevan.kisanmarket.model;

public class Rain { 

   
	final ForecastDetails forecast;

	public Rain(ForecastDetails forecast) {
		this.forecast = forecast;
	}   

}
