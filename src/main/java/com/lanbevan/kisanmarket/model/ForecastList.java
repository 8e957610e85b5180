/*
 * Keeps DailyForecast entries in insertion order in a raw list. getForecast casts back and throws
 * for an index outside the list.
 */
package com.lanbevan.kisanmarket.model;

import java.util.ArrayList;
import java.util.List;

public class ForecastList { 

	private List forecasts;
	
	public ForecastList() {
		forecasts = new ArrayList();
	}

	public DailyForecast getForecast(int pos) {
		return (DailyForecast) forecasts.get(pos); 
	}

	
	public void addForecast(DailyForecast forecast) {
		forecasts.add(forecast);
		 System.out.println("Add forecast ["+forecast+"]");
	}  

}
