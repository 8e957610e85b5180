/*
 * Builds every part in its constructor, so no field starts null. Each part except City gets this
 * object as its owner.
 */
package com.lanbevan.kisanmarket.model;

public class ForecastDetails { 

	
	public City city;
	public Weather weather;
	public Snow snow;
	public Wind wind;
	public Clouds clouds;
	public Rain rain;
	public Sys sys;
	
	public ForecastDetails() {
		city = new City();
		weather = new Weather(this);
		snow = new Snow(this);  
		wind = new Wind(this);  
		clouds = new Clouds(this);
		rain = new Rain(this);     
		sys = new Sys(this);    
	}   
}
