/*
 * Serializable holder for a city's name and country. ForecastParser sets both, but only the name
 * can be read back.
 */
package com.lanbevan.kisanmarket.model;

import java.io.Serializable;

public class City implements Serializable {
	
	
	private String name;
	private String country; 

	public String getName() {
		return name;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	

}
