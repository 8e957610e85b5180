/*
 * Immutable holder filled once by its constructor; the three names are separate fields, and no
 * getter chooses a name by language.
 */
package com.lanbevan.kisanmarket.model;

/**
 * A row of the category table with its names in English, Hindi and Marathi. The two dates are
 * not kept.
 */
public class Category {

	int id;
	String nameEn;
	String nameHi;
	String nameMr;

	public Category(int id, String nameEn, String nameHi, String nameMr, String createdDate, String modifiedDate) {
		this.id = id;
		this.nameEn = nameEn;
		this.nameHi = nameHi;
		this.nameMr = nameMr;
	}

	public int getId() {
		return id;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getNameHi() {
		return nameHi;
	}

	public String getNameMr() {
		return nameMr;
	}
}
