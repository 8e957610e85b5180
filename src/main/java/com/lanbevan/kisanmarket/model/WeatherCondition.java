package com.lanbevan.kisanmarket.model;

/**
 * A row of city_tbl: its id and state with the name in one language (lists and look-ups), or with
 * the English, Hindi and Marathi names (sync). The three-argument constructor leaves nameHi and
 * nameMr null.
 */
public class WeatherCondition {
	
	
	int id;
	int stateId;
	String name;
	String nameMr;
	String nameHi;
	
	public WeatherCondition(int id, int stateId, String name ) {
		super();
		this.id = id;
		this.stateId = stateId;
		this.name = name;
	}
	
	public WeatherCondition(int id,int stateId, String name, String nameHi, String nameMr ) {
		super();
		this.id = id;
		this.stateId = stateId;
		this.name = name;
		this.nameMr = nameMr;
		this.nameHi = nameHi;
	}


	public int getStateId() {
		return stateId;
	}
	public String getName() {
		return name;
	}
	public String getNameMr() {
		return nameMr;
	}
	public String getNameHi() {
		return nameHi;
	}
	public int getId() {
		return id;
	}

	
	
}
