/*
 * Daily wind speed and deg values copied from the forecast JSON by ForecastParser. Only speed can
 * be read back.
 */
package com.lanbevan.kisanmarket.model;

public class Wind { 

 
	final ForecastDetails forecast;
	private float speed;
	private float deg;

	public Wind(ForecastDetails forecast) {
		this.forecast = forecast;  
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}   
 
	public void setDeg(float deg) {
		this.deg = deg;
	}   	
}
