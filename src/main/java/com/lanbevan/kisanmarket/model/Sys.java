/*
 * Only stores the ForecastDetails passed to its constructor and has no other state.
 */
package com.lanbevan.kisanmarket.model;

public class Sys { 
	
	final ForecastDetails forecast;

	public Sys(ForecastDetails forecast) {
		this.forecast = forecast;
	}
}
