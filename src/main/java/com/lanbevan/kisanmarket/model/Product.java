/*
 * Immutable holder of a commodity row: an int id, three names, two date strings and the int id of
 * its category, all set once in the constructor. No Category object is held, only its id, so
 * matching it against Category.getId is left to callers.
 */
package com.lanbevan.kisanmarket.model;

/**
 * A commodity: a row of the commodity table, with its names in English, Hindi and Marathi and the
 * category it belongs to.
 */
public class Product {

	int id;
	String nameEn;
	String nameHi;
	String nameMr;
	String createdDate;
	String modifiedDate;
	int categoryId;

	public Product(int id, String nameEn, String nameHi, String nameMr, String createdDate, String modifiedDate, int categoryId) {
		this.id = id;
		this.nameEn = nameEn;
		this.nameHi = nameHi;
		this.nameMr = nameMr;
		this.createdDate = createdDate;
		this.modifiedDate = modifiedDate;
		this.categoryId = categoryId;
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

	public String getCreatedDate() {
		return createdDate;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public int getCategoryId() {
		return categoryId;
	}
}
