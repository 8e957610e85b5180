/*
 * Holds one state either in list form, with a single display name, or in sync form, with one name
 * per language. Each constructor leaves the other form's fields null, so getName returns null for
 * sync objects and the three language getters return null for list objects.
 */
package com.lanbevan.kisanmarket.model;

/**
 * A row of state_tbl: its id with the name in one language (lists and look-ups), or with all three
 * names (sync).
 */
public class State {

	int id;
	String name;
	String stateNameEn;
	String stateNameHi;
	String stateNameMr;

	public State(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public State(int id, String stateNameEn, String stateNameHi, String stateNameMr) {
		this.id = id;
		this.stateNameEn = stateNameEn;
		this.stateNameHi = stateNameHi;
		this.stateNameMr = stateNameMr;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStateNameEn() {
		return stateNameEn;
	}

	public String getStateNameHi() {
		return stateNameHi;
	}

	public String getStateNameMr() {
		return stateNameMr;
	}
}
